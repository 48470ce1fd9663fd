package com.mivorio.dev660614.app705270;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Loads palettes from image data or cached palette data
 */
public class PaletteStreamDecoder implements e<InputStream, b> {
    /**
     * The original bitmap decoder, which is used when the input stream is raw bitmap data
     */
    private final e<InputStream, Bitmap> bitmapDecoder;

    /**
     * The decoder to decode a serialized palette
     */
    private final e<InputStream, b> paletteDecoder;

    /**
     * Construct the decoder
     *
     * @param paletteDecoder the palette decoder
     * @param bitmapDecoder  the bitmap decoder
     */
    public PaletteStreamDecoder(final e<InputStream, b> paletteDecoder, final e<InputStream, Bitmap> bitmapDecoder) {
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
    private l<b> decodeStream(final InputStream source, final int width, final int height) throws IOException {
        l<b> result;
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
            l<Bitmap> originalResult = bitmapDecoder.a(stream, width, height);
            // originalResult.c() runs in finally, whether or not building the palette throws.
            try {
                b palette = new b.a(originalResult.a())
                        .a()
                        .a(PaletteTargets.TARGET_A)
                        .a(PaletteTargets.TARGET_B)
                        .a(PaletteTargets.TARGET_C)
                        .a(PaletteTargets.TARGET_D)
                        .a(PaletteTargets.TARGET_E)
                        .a(PaletteTargets.TARGET_F)
                        .a(PaletteTargets.TARGET_G)
                        .a(PaletteTargets.TARGET_H)
                        .b();

                // The unmodifiable wrapper serves only this check. An empty list triggers one
                // rebuild with the builder's list a cleared before b().
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    //The generated palette has no entries. Build again with the builder's list cleared
                    b.a noFilterBuilder = new b.a(originalResult.a())
                            .a()
                            .a(PaletteTargets.TARGET_A)
                            .a(PaletteTargets.TARGET_B)
                            .a(PaletteTargets.TARGET_C)
                            .a(PaletteTargets.TARGET_D)
                            .a(PaletteTargets.TARGET_E)
                            .a(PaletteTargets.TARGET_F)
                            .a(PaletteTargets.TARGET_G)
                            .a(PaletteTargets.TARGET_H);

                    noFilterBuilder.a.clear();

                    palette = noFilterBuilder.b();
                }

                // The result holds only the palette; the bitmap resource is not kept.
                result = new c_2<>(palette);
            } finally {
                originalResult.c();
            }
        } else {
            //Skip over the marker byte
            if (stream.read() == 0) {
                //Read full palette
                result = paletteDecoder.a(stream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return result;
    }

    @Override
    public final l<b> a(final InputStream source, final int width, final int height) throws IOException {
        // width and height are passed on to whichever decoder handles the stream.
        return decodeStream(source, width, height);
    }

    @Override
    public final String a() {
        // The id is the simple class name, so renaming the class changes it.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
