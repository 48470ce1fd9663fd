package com.mivorio.dev660614.app705270;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads palettes from image data or cached palette data
 */
public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
    /**
     * The original bitmap decoder, which is used when the input stream is raw bitmap data
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    /**
     * The decoder to decode a serialized palette
     */
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    /**
     * Construct the decoder
     *
     * @param paletteDecoder the palette decoder
     * @param bitmapDecoder  the bitmap decoder
     */
    public PaletteStreamDecoder(final ResourceDecoder<InputStream, Palette> paletteDecoder, final ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * Decode a stream into a palette. If the stream is a bitmap, the bitmap is loaded and converted to a palette. Otherwise
     * the palette is read directly after a zero marker byte
     *
     * @param source the parameter type for the palette
     * @param width  the width of the bitmap
     * @param height the height of the bitmap
     * @return the palette
     * @throws IOException if there is a problem reading the stream
     */
    @SuppressWarnings("javadocmethod")
    private Resource<Palette> decodeStream(final InputStream source, final int width, final int height) throws IOException {
        Resource<Palette> result;
        InputStream stream = source;

        // mark/reset is needed to peek at the first byte without losing it.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }

        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        //Peek at first byte to determine type
        stream.mark(1);
        // A first byte of 0 is the marker PaletteStreamEncoder writes ahead of a serialized
        // palette. Any other value, including -1 at end of stream, goes to the bitmap decoder.
        boolean readBitmap = stream.read() != 0;
        // Resetting hands the bitmap decoder the data from its very first byte.
        stream.reset();

        if (readBitmap) {
            //Read the bitmap and generate the palette from it
            Resource<Bitmap> originalResult = bitmapDecoder.decode(stream, width, height);
            if (originalResult == null) {
                return null;
            }
            // originalResult.recycle() runs in finally, whether or not building the palette throws.
            try {
                Palette palette = new Palette.Builder(originalResult.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.DARKEST_MUTED)
                        .addTarget(PaletteTargets.DARKEST_VIBRANT)
                        .addTarget(PaletteTargets.DARK_MUTED)
                        .addTarget(PaletteTargets.DARK_VIBRANT)
                        .addTarget(PaletteTargets.LIGHT_MUTED)
                        .addTarget(PaletteTargets.LIGHT_VIBRANT)
                        .addTarget(PaletteTargets.LIGHTEST_MUTED)
                        .addTarget(PaletteTargets.LIGHTEST_VIBRANT)
                        .generate();

                // An empty list of swatches triggers one rebuild with the builder's filters cleared
                // before generate().
                if (palette.getSwatches().isEmpty()) {
                    //The generated palette has no entries. Build again with the builder's list cleared
                    Palette.Builder noFilterBuilder = new Palette.Builder(originalResult.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.DARKEST_MUTED)
                            .addTarget(PaletteTargets.DARKEST_VIBRANT)
                            .addTarget(PaletteTargets.DARK_MUTED)
                            .addTarget(PaletteTargets.DARK_VIBRANT)
                            .addTarget(PaletteTargets.LIGHT_MUTED)
                            .addTarget(PaletteTargets.LIGHT_VIBRANT)
                            .addTarget(PaletteTargets.LIGHTEST_MUTED)
                            .addTarget(PaletteTargets.LIGHTEST_VIBRANT);

                    noFilterBuilder.clearFilters();

                    palette = noFilterBuilder.generate();
                }

                // The result holds only the palette; the bitmap resource is not kept.
                result = new SimpleResource<>(palette);
            } finally {
                originalResult.recycle();
            }
        } else {
            //Skip over the marker byte
            if (stream.read() == 0) {
                //Read full palette
                result = paletteDecoder.decode(stream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return result;
    }

    @Override
    public final Resource<Palette> decode(final InputStream source, final int width, final int height) throws IOException {
        // width and height are passed on to whichever decoder handles the stream.
        return decodeStream(source, width, height);
    }

    @Override
    public final String getId() {
        // The id is the simple class name, so renaming the class changes it.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
