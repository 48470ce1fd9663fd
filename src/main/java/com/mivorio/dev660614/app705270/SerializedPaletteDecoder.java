package com.mivorio.dev660614.app705270;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette as if it were a serialized instance
 */
public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {
    /**
     * Construct a palette decoder
     */
    public SerializedPaletteDecoder() {
    }

    /**
     * Convert the input stream to a palette
     *
     * @param source the source stream
     * @return the palette
     * @throws IOException if the stream cannot be read into a palette
     */
    private static Resource<Palette> readPalette(final InputStream source) throws IOException {
        // Every failure, including a missing class or a failed cast, becomes an IOException
        // carrying the cause.
        try {
            // The object stream header is read here, so an empty or truncated stream fails before
            // readObject.
            ObjectInputStream paletteStream = new ObjectInputStream(source);
            SerializablePalette serialized = (SerializablePalette) paletteStream.readObject();
            return new SimpleResource<>(serialized.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource<Palette> decode(final InputStream source, final int width, final int height) throws IOException {
        // width and height are not used; the palette is returned as stored.
        return readPalette(source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
