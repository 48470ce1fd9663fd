/*
 * Checks the palette path end to end under Robolectric's native graphics. A two-colour PNG drawn
 * here is decoded to a Palette, encoded, and decoded back, and the result must match swatch for
 * swatch and target for target. One shared decoder pairs SerializedPaletteDecoder with Glide's
 * StreamBitmapDecoder, so the same decode call reads both raw images and encoder output. Further
 * tests cover an all-filtered image, a corrupt serialized stream and PaletteTarget's handoff.
 */
package com.mivorio.dev660614.app705270;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * Every target the round-trip test compares; a target left out here would go unchecked after
     * decoding.
     */
    private static final Target[] TARGETS = {PaletteTargets.DARKEST_MUTED, PaletteTargets.DARKEST_VIBRANT,
            PaletteTargets.DARK_MUTED, PaletteTargets.DARK_VIBRANT, PaletteTargets.LIGHT_MUTED,
            PaletteTargets.LIGHT_VIBRANT, PaletteTargets.LIGHTEST_MUTED, PaletteTargets.LIGHTEST_VIBRANT};

    private final Application app = RuntimeEnvironment.getApplication();
    private final PaletteStreamDecoder decoder =
            new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(app));

    /**
     * A PNG of two colours, each filling half of it
     */
    private static byte[] image(final int top, final int bottom) {
        // 20 by 20 matches the size passed to decode; the top half keeps the erased colour while
        // the loop repaints rows 10 to 19.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(top);
        for (int y = 10; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                bitmap.setPixel(x, y, bottom);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixels are exactly the two colours given.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Palette decode(final byte[] bytes) throws IOException {
        // Both raw PNG bytes and encoder output pass through here, so the decoder must tell them
        // apart by their content.
        return decoder.decode(new ByteArrayInputStream(bytes), 20, 20).get();
    }

    @Test
    public void paletteFromAnImageIsWrittenAndReadBackEqual() throws IOException {
        // ManifestParser reads the Glide modules declared in the manifest, and the first must be
        // GlideConfiguration.
        assertTrue(new ManifestParser(app).parse().get(0) instanceof GlideConfiguration);

        Palette palette = decode(image(0xFFE04040, 0xFF203050));
        // Two solid colours give exactly two swatches, one per half.
        assertEquals(2, palette.getSwatches().size());
        assertEquals(0xFFE04040, palette.getSwatchForTarget(PaletteTargets.LIGHT_VIBRANT).getRgb());
        assertEquals(0xFF203050, palette.getSwatchForTarget(PaletteTargets.DARKEST_MUTED).getRgb());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteStreamEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        // Encoded output starts with a 0 byte, the same leading byte the corrupt-stream test feeds
        // the decoder.
        assertEquals(0, out.toByteArray()[0]);

        Palette read = decode(out.toByteArray());
        // Swatches compare by colour and population, so equal lists mean both survived the round
        // trip.
        assertEquals(palette.getSwatches(), read.getSwatches());
        for (Target target : TARGETS) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void imageWhoseColoursAreAllFilteredIsRebuiltWithoutFilters() throws IOException {
        // Palette's default filter rejects near-black and near-white colours, so nothing in this
        // image passes it; two swatches here show the decoder built the palette again without
        // filters.
        Palette palette = decode(image(Color.BLACK, Color.WHITE));

        assertEquals(2, palette.getSwatches().size());
        assertEquals(Color.BLACK, palette.getSwatchForTarget(PaletteTargets.DARKEST_MUTED).getRgb());
        // White, as the palette quantizes it to five bits a channel
        assertEquals(0xFFF8F8F8, palette.getSwatchForTarget(PaletteTargets.LIGHTEST_MUTED).getRgb());
    }

    @Test
    public void markerFollowedByNoPaletteFailsWithIOException() {
        // A leading 0 followed by bytes that form no palette must fail as an IOException, not as
        // some other exception type.
        assertThrows(IOException.class, () -> decode(new byte[] {0, 1, 2, 3}));
    }

    @Test
    public void paletteTargetHandsThePaletteOnAndAsksForTheOriginalSize() throws IOException {
        Palette palette = decode(image(0xFFE04040, 0xFF203050));
        List<Palette> received = new ArrayList<>();
        int[] size = new int[2];

        // received::add stands in for the consumer and records every palette the target passes on.
        PaletteTarget target = new PaletteTarget(received::add);
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(final int width, final int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        target.onResourceReady(palette, null);

        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the target asks for the image at its own
        // dimensions.
        assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
        assertEquals(1, received.size());
        assertSame(palette, received.get(0));
    }
}
