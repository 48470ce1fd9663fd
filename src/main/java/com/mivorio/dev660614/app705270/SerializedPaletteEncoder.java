package com.mivorio.dev660614.app705270;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a palette as if it were a serialized instance
 */
public class SerializedPaletteEncoder implements f<b> {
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
    private static boolean writePalette(final l<b> toEncode, final OutputStream outputStream) {
        // The wrapper keeps a reference to the palette held by the resource.
        SerializablePalette serializable = new SerializablePalette(toEncode.a());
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
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(final l<b> s, final OutputStream stream) {
        return writePalette(s, stream);
    }
}
