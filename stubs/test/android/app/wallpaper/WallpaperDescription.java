/*
 * Stand-in for a platform class of Android 16 (API 36), on the test class path only. Robolectric 4.18.1's
 * WallpaperManager shadow names it in its fields and methods, so on the SDK 35 used here WallpaperManager
 * cannot load without it. The shadow only calls on it from API 36 on, so it stays empty.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
