package com.mivorio.dev660614.app705270;

import android.support.v7.graphics.Palette;

/**
 * Callback for when a palette is ready
 */
public interface PaletteCallback {
    /**
     * The callback handler
     *
     * @param result the generated palette
     */
    void onPalette(Palette result);
}
