/*
 * Fixed answers and a notice for the wallpaper flow: both switches always return false, and
 * showFallback builds the folder for the saved copy under the public Pictures directory and names
 * it in a one-button dialog.
 */
package com.mivorio.dev660614.app705270;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.File;

/**
 * What the wallpaper flow does where the ACTION_ATTACH_DATA chooser cannot be used
 */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * @return whether the chooser is used before API 9; it is not, the asset is set directly there
     */
    static boolean prefersChooser() {
        return false;
    }

    /**
     * @return whether the fallback dialog replaces the direct set when no app handles ACTION_ATTACH_DATA; it
     * does not, so WallpaperManager sets the photo
     */
    static boolean hasFallback() {
        return false;
    }

    /**
     * Tell the user that no app can set the picture, and where its copy was saved
     *
     * @param activity the activity
     */
    static void showFallback(final Activity activity) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Anubis Wallpaper Art");
        // The folder's File is formatted into the string resource as its full path, and OK only
        // dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.wallpaper_fallback, folder))
                .setPositiveButton(android.R.string.ok, null).create().show();
    }
}
