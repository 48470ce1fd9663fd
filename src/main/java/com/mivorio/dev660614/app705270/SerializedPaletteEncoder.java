package com.mivorio.dev660614.app705270;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a palette as if it were a serialized instance
 */
public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {
    /**
     * Construct the palette encoder
     */
    public SerializedPaletteEncoder() {
    }

    /**
     * Serialize the palette and write it to the stream
     *
     * @param toEncode   the palette to encode
     * @param outputStream the output stream
     * @return true for success, false otherwise
     */
    private static boolean writePalette(final Resource<Palette> toEncode, final OutputStream outputStream) {
        // The wrapper keeps a reference to the palette held by the resource.
        SerializablePalette serializable = new SerializablePalette(toEncode.get());
        boolean result = false;

        try {
            // The object stream is flushed, not closed, so the caller's stream stays open and
            // stays owned by the caller.
            ObjectOutputStream out = new ObjectOutputStream(outputStream);
            out.writeObject(serializable);
            out.flush();

            // true only after both write and flush finish. Any IOException, including
            // NotSerializableException, gives false.
            result = true;
        } catch (IOException ignore) {
            //Ignore error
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
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(final Resource<Palette> resource, final OutputStream stream) {
        return writePalette(resource, stream);
    }
}
