package com.tmestudios.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The Effect names are the preference keys read back by Utils.
 */
public class LWPUtils {

    /**
     * effects of the live wallpaper that the user can turn on and off
     */
    public enum Effect { WATER, RAIN, STARS, HPOTTER }

    /**
     * @return true when the current live wallpaper is the one of packageName
     */
    public static boolean isLWPApplied(Context context, String packageName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo gives null for a static wallpaper, and then this returns false.
        return info != null && info.getPackageName().equals(packageName);
    }

    /**
     * open the system's live wallpaper picker on this app's wallpaper
     */
    public static void applyLWP(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Naming this app's LWPService opens the picker on it instead of on the list of
        // wallpapers.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LWPService.class));
        // No NEW_TASK flag here, so the context must be an activity.
        context.startActivity(intent);
    }

    /**
     * save an effect's setting, under the key that its Utils getter reads
     */
    public static void setInteraction(Effect effect, boolean enabled, Context context) {
        // The key is the constant's name, e.g. WATER; renaming a constant loses its saved setting.
        Utils.getSharedPrefs(context).edit().putBoolean(effect.name(), enabled).apply();
    }
}
