package com.mivorio.dev660614.app705270;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Calls a callback with the generated palette
 */
public final class PaletteTarget extends BaseTarget {
    /**
     * The width of the view
     */
    private final int width;

    /**
     * The height of the view
     */
    private final int height;

    // The callback to call when palette is ready
    PaletteCallback callback;

    /**
     * Construct using the original image size
     *
     * @param callback the callback to call with the result
     */
    public PaletteTarget(final PaletteCallback callback) {
        // The palette is made from the image at its original size.
        this(callback, SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    /**
     * Construct in the given target-size mode
     *
     * @param callback the callback to call with the result
     * @param width    the target width
     * @param height   the target height
     */
    private PaletteTarget(final PaletteCallback callback, final int width, final int height) {
        // callback is package-visible and may be null, in which case results are dropped.
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    /**
     * Forward to the base implementation
     *
     * @param drawable the drawable
     */
    @Override
    public final void onLoadStarted(final Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    /**
     * Report the target size to the given callback
     */
    @Override
    public final void getSize(final SizeReadyCallback cb) {
        // A size the check rejects throws instead of being reported, so cb is never called.
        if (Util.isValidDimensions(width, height)) {
            cb.onSizeReady(this.width, this.height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
    }

    /**
     * Handle load failure
     *
     * @param e             the exception
     * @param errorDrawable the error drawable
     */
    @Override
    public final void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    /**
     * Called when the palette is ready
     *
     * @param resource   the generated palette
     * @param transition the transition animation to use (if any)
     */
    @Override
    public final void onResourceReady(final Object resource, final GlideAnimation transition) {
        // The resource must be a palette. Anything else throws ClassCastException here, even when
        // callback is null.
        Palette result = (Palette) resource;
        if (callback != null) {
            callback.onPalette(result);
        }
    }
}
