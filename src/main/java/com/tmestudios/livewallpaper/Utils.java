/*
 * reads and writes the live wallpaper's settings in the default shared preferences and passes them
 * to LWPService.send. Each effect's flag is kept under its Effect name, the same key that
 * LWPUtils.setInteraction writes, so the getters read what the settings screen saved. The send
 * methods read the flag afresh and pass it on under that same name, so the renderer and the
 * preferences agree.
 */
package com.tmestudios.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tmestudios.livewallpaper.LWPUtils.Effect;

/**
 * the live wallpaper's settings, and their hand-over to its renderer
 */
public class Utils {

    protected static final String HUE_PRESET = "hue_preset";

    protected static final String LWP_APPLIED_FROM_OUR_FLOW = "lwp_applied_from_our_flow";

    public static SharedPreferences getSharedPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * WATER, RAIN and STARS count as on, and HPOTTER as off, until a value is saved; the Context
     * parameters are not used by these getters.
     */
    public static boolean isWaterEnabled(SharedPreferences pref, Context context) {
        return pref.getBoolean(Effect.WATER.name(), true);
    }

    public static boolean isAutodropEnabled(SharedPreferences pref, Context context) {
        return pref.getBoolean(Effect.RAIN.name(), true);
    }

    public static boolean isTouchEnabled(SharedPreferences pref, Context context) {
        return pref.getBoolean(Effect.STARS.name(), true);
    }

    public static boolean isHPotterEnabled(SharedPreferences pref, Context context) {
        return pref.getBoolean(Effect.HPOTTER.name(), false);
    }

    public static int getHuePreset(SharedPreferences pref, Context context) {
        // 0 is the preset when none has been saved.
        return pref.getInt(HUE_PRESET, 0);
    }

    public static void sendToggleWaterToNative(SharedPreferences pref, Context context) {
        LWPService.send(Effect.WATER.name(), isWaterEnabled(pref, context));
    }

    public static void sendTouchToggleToNative(SharedPreferences pref, Context context) {
        LWPService.send(Effect.STARS.name(), isTouchEnabled(pref, context));
    }

    public static void sendToggleAutodropToNative(SharedPreferences pref, Context context) {
        LWPService.send(Effect.RAIN.name(), isAutodropEnabled(pref, context));
    }

    public static void sendHPotterToNative(SharedPreferences pref, Context context) {
        LWPService.send(Effect.HPOTTER.name(), isHPotterEnabled(pref, context));
    }

    /**
     * save the new hue preset and hand it to the renderer
     */
    public static void sendHueToNative(int hue, SharedPreferences pref, Context context) {
        // the preference is written before the send, so a later getHuePreset returns the same
        // value; for example hue 2 is stored and sent as hue_preset with value 2.
        pref.edit().putInt(HUE_PRESET, hue).apply();
        LWPService.send(HUE_PRESET, hue);
    }

    public static void setLWPAppliedFromOurFlow(Context context, boolean applied) {
        getSharedPrefs(context).edit().putBoolean(LWP_APPLIED_FROM_OUR_FLOW, applied).apply();
    }
}
