package com.mivorio.dev660614.app705270;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * A callback that assigns a loaded image to an image view if the view's tag still matches
 */
public final class ImageLoadTask implements ImageLoader.Callback {
    /**
     * The image to assign the result to
     */
    private final SoftReference<ImageView> imageViewRef;

    /**
     * The expected tag of the view
     */
    private final String expectedTag;

    /**
     * Construct a load task for loading an image into a view
     *
     * @param imageView the image view to load to
     * @param tag       the expected tag of the view to target
     */
    public ImageLoadTask(final ImageView imageView, final String tag) {
        // A soft reference lets the view be reclaimed while the load runs; a reclaimed view simply
        // drops the result.
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = tag;
    }

    @Override
    public final void onBitmapLoaded(final BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            Object viewTag = imageView.getTag();
            // A view whose tag is null or not a String receives nothing. Tags are compared
            // ignoring case.
            if ((viewTag != null) && (viewTag instanceof String)) {
                String tag = (String) viewTag;
                boolean isSame = (tag != null)
                        ? tag.equalsIgnoreCase(this.expectedTag)
                        : true;

                if (isSame) {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag makes later callbacks for the same tag miss, so only the
                    // first result is assigned.
                    imageView.setTag(null);
                }
            }
        }
    }
}
