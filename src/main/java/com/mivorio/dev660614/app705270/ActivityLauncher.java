/*
 * Routes the app's navigation: startActivity hands a launch to the shared interstitial as its
 * pending action, navigateUp sends a non-top-level MivorioActivity back to the first class in its
 * top-level list and finishes it, and openAbout shows a one-button dialog. The boolean results let
 * callers pass them on directly as menu-handling results.
 */
package com.mivorio.dev660614.app705270;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts the app's activities, behind the interstitial, and handles Up and About
 */
final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Start an activity as the pending action of the interstitial that AdManager holds
     *
     * @param activity the current activity
     * @param intent   the activity to start
     */
    static void startActivity(final AppCompatActivity activity, final Intent intent) {
        // The launch is deferred: when the intent starts depends on the interstitial's state, and
        // with InterstitialHelper a dismissed or failed ad starts it.
        AdManager.getInterstitial(activity).showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Return from an activity that is not a top-level one to the first top-level activity
     *
     * @param activity the current activity
     * @return true if it was handled, false for a top-level activity
     */
    static boolean navigateUp(final AppCompatActivity activity) {
        if (ThemeConfig.indexOfActivity(activity) != -1) {
            return false;
        }

        // The cast needs every activity passed here to be a MivorioActivity; the first entry, such
        // as Gallery114308, becomes a full class name under the package.
        String[] activities = ((MivorioActivity) activity).getActivityClasses();
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + '.' + activities[0]);
        // CLEAR_TOP finishes whatever sits above an existing instance of that activity instead of
        // stacking a new copy, and finish() closes this one in either case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /**
     * Show the about dialog
     *
     * @param activity the current activity
     * @return true
     */
    static boolean openAbout(final AppCompatActivity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.about_text)
                .setPositiveButton(android.R.string.ok, null).create().show();
        return true;
    }
}
