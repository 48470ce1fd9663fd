/*
 * Process-wide loader and cache for asset images. loadBitmap answers from an LRU cache or queues a
 * decode on one background thread; decode reads the bounds, picks a power-of-two sample size under
 * TextureLimits and decodes, and the result is posted to the main thread, where it enters the
 * cache and reaches the callback. A failed read never reaches the callback.
 */
package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photos from the assets off the main thread, scaled down to fit TextureLimits, and keeps them in a
 * memory cache
 */
public final class ImageLoader {
    /**
     * Receives a loaded image on the main thread
     */
    public interface Callback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static ImageLoader instance;

    private final Context context;

    /**
     * Cached drawables by asset path, sized by their bytes, up to an eighth of the heap
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(final String key, final BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    /**
     * One worker thread, so decodes run one at a time in request order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(final Context context) {
        // Only the application context is kept, so the shared instance never holds on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Get the app's image loader
     *
     * @param context a context of the app
     * @return the loader
     */
    public static synchronized ImageLoader getInstance(final Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Get an image: at once from the cache, else later through the callback
     *
     * @param assetPath the image's asset path
     * @param callback  called on the main thread once the image is loaded
     * @return the cached image, or null when it is being loaded
     */
    public BitmapDrawable loadBitmap(final String assetPath, final Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        // Each miss queues its own decode, so two quick calls for the same uncached path decode it
        // twice, and the later result replaces the earlier one in the cache.
        if (cached == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = decode(assetPath);
                    if (drawable != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Cache writes happen here, on the main thread, just before the
                                // callback.
                                cache.put(assetPath, drawable);
                                callback.onBitmapLoaded(drawable);
                            }
                        });
                    }
                }
            });
        }
        return cached;
    }

    /**
     * Decode an asset, halving it until it fits TextureLimits
     *
     * @param assetPath the asset path
     * @return the image, or null if it cannot be read
     */
    private BitmapDrawable decode(final String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            try (InputStream in = context.getAssets().open(assetPath)) {
                // The first pass reads only the size; it uses up the stream, so the second pass
                // opens the asset again.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubling keeps the sample size a power of two: a 5000×3000 image against 2048 goes
            // 1, 2, 4 and decodes at about 1250×750. A failed bounds read leaves sizes of -1, so
            // the loop ends at once and the second decode yields null.
            while (options.outWidth / options.inSampleSize > TextureLimits.maxTextureWidth
                    || options.outHeight / options.inSampleSize > TextureLimits.maxTextureHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getAssets().open(assetPath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
