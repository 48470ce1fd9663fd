package com.mivorio.dev660614.app705270;

import android.support.v7.d.b;

/**
 * Callback for when a palette is ready
 */
public interface PaletteCallback {
    /**
     * The callback handler
     *
     * @param result the generated palette
     */
    void onPalette(b result);
}
