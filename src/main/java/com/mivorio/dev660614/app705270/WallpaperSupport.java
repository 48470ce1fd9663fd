/*
 * Reads the platform's wallpaper-service switch from the system resources.
 */
package com.mivorio.dev660614.app705270;

import android.content.res.Resources;

/**
 * Whether this platform can set wallpapers
 */
final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /**
     * @return true when the platform runs no wallpaper service, as on some TVs and watches
     */
    static boolean isDisabled() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
        // An id of 0 means the platform has no such flag, which counts as enabled; only a flag
        // that is present and false disables.
        return id != 0 && !system.getBoolean(id);
    }
}
