/*
 * Stand-in for Android 16's WallpaperDescription, which SDK 35 lacks: Robolectric 4.18.1's
 * wallpaper shadow names it, and can't load WallpaperManager without it.
 */
package android.app.wallpaper;

/**
 * Has no members, unlike Android's class.
 */
public final class WallpaperDescription {
}
