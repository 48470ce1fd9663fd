/*
 * Reads the grid item size from a dimension resource; getDimensionPixelSize rounds it to whole
 * pixels for the current density.
 */
package com.mivorio.dev660614.app705270;

import android.content.Context;

/**
 * Settings of the photo grid
 */
final class GridSettings {
    private GridSettings() {
    }

    /**
     * @param context the context
     * @return the grid item size in pixels
     */
    static int getItemSize(final Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.grid_item_size);
    }
}
