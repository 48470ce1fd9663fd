package com.mivorio.dev660614.app705270;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Assigns an icon color to a menu item
 */
public final class MenuIconTinter {
    /**
     * Tint a menu item
     *
     * @param item the item to tint
     * @param color the color to tint with
     */
    public static void tint(final MenuItem item, final int color) {
        // A null item, or an item without an icon, is left unchanged.
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon);
                // Mutating first keeps the tint on this icon rather than on state shared with
                // other uses of the resource.
                DrawableCompat.setTint(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
