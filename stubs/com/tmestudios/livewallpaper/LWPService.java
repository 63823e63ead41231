/*
 * Stand-in for the live wallpaper's native renderer, which is not rebuilt here: the wallpaper
 * service that the manifest declares. Its engine draws nothing; what Utils hands to the
 * renderer is kept, by name, in values, where a run can read the last ones.
 */
package com.tmestudios.livewallpaper;

import android.service.wallpaper.WallpaperService;

import java.util.HashMap;
import java.util.Map;

public class LWPService extends WallpaperService {

    public static final Map<String, Object> values = new HashMap<>();

    public static void send(String name, Object value) {
        values.put(name, value);
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
