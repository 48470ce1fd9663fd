package com.mivorio.dev660614.app705270;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes serialization marker and palette using the given encoder
 */
public class PaletteStreamEncoder implements f<b> {
    /**
     * The delegate encoder
     */
    private final f<b> bitmapEncoder;

    /**
     * Construct an encoder
     *
     * @param bitmapEncoder the encoder to delegate the palette to
     */
    public PaletteStreamEncoder(final f<b> bitmapEncoder) {
        this.bitmapEncoder = bitmapEncoder;
    }

    /**
     * Encode the palette to the stream
     *
     * @param image  the image to encode
     * @param stream the stream to write to
     * @return true if successful, false otherwise
     */
    private boolean encode(final l<b> image, final OutputStream stream) {
        // Stays false when writing the marker or the delegate throws IOException; other exceptions
        // propagate.
        boolean result = false;

        try {
            // The leading 0 is the marker PaletteStreamDecoder checks to read a serialized palette
            // instead of decoding a bitmap. It must precede the delegate's output.
            stream.write(0);
            result = bitmapEncoder.a(image, stream);
        } catch (IOException ignore) {
            //Ignore
        }

        return result;
    }

    /**
     * Get the encoder ID
     *
     * @return the encoder ID
     */
    @Override
    public final String a() {
        // The id is the simple class name, so renaming the class changes it.
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(final l<b> s, final OutputStream stream) {
        return encode(s, stream);
    }
}
