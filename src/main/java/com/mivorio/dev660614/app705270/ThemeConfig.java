package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Common helpers for activities
 */
final class ThemeConfig {
    /**
     * Find the index of an activity
     *
     * @param context the context
     * @return the index or -1 if not found
     */
    static int indexOfActivity(final Context context) {
        // Entries are class names relative to the application package; the prefix builds the full
        // name to compare.
        String[] activities = context.getResources().getStringArray(R.array.activity_000_classes);
        // Uses the runtime class of the context, so a wrapper context gives -1 unless its own
        // class is listed.
        String className = context.getClass().getName();
        String packagePrefix = context.getPackageName() + '.';

        int index = -1;
        for (int activityIndex = 0, count = activities.length; activityIndex < count; activityIndex++) {
            String activity = packagePrefix + activities[activityIndex];
            if (className.equals(activity)) {
                index = activityIndex;
                // If a class is listed twice, the first matching entry wins.
                break;
            }
        }

        return index;
    }

    /**
     * Handle common menu item click
     *
     * @param activity the parent activity
     * @param item the item to handle
     * @return true if it was handled, false otherwise
     */
    static boolean handleOptionsItem(final AppCompatActivity activity, final MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                result = ActivityLauncher.navigateUp(activity);
                break;

            case R.id.about:
                result = ActivityLauncher.openAbout(activity);
                break;

            default:
                // Unknown ids return false so the caller can fall back to default handling.
                result = false;
                break;
        }

        return result;
    }
}
