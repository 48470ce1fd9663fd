package com.mivorio.dev660614.app705270;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes serialization marker and palette using the given encoder
 */
public class PaletteStreamEncoder implements ResourceEncoder<Palette> {
    /**
     * The delegate encoder
     */
    private final ResourceEncoder<Palette> paletteEncoder;

    /**
     * Construct an encoder
     *
     * @param paletteEncoder the encoder to delegate the palette to
     */
    public PaletteStreamEncoder(final ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Encode the palette to the stream
     *
     * @param image  the image to encode
     * @param stream the stream to write to
     * @return true if successful, false otherwise
     */
    private boolean encodeWithMarker(final Resource<Palette> image, final OutputStream stream) {
        // Stays false when writing the marker or the delegate throws IOException; other exceptions
        // propagate.
        boolean result = false;

        try {
            // The leading 0 is the marker PaletteStreamDecoder checks to read a serialized palette
            // instead of decoding a bitmap. It must precede the delegate's output.
            stream.write(0);
            result = paletteEncoder.encode(image, stream);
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
    public final String getId() {
        // The id is the simple class name, so renaming the class changes it.
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(final Resource<Palette> resource, final OutputStream stream) {
        return encodeWithMarker(resource, stream);
    }
}
