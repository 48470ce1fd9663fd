package com.mivorio.dev660614.app705270;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

//CHECKSTYLE:DISABLE VisibilityModifierCheck|FinalClassCheck
/**
 * Wrapper to make a palette serializable
 */
final class SerializablePalette implements Serializable {
    /**
     * Mapping of target key to target
     */
    private static final Map<String, c> TARGETS_BY_KEY = new HashMap<>();

    // The palette
    b palette;

    /**
     * Initializer for static map
     */
    static {
        //Create look up for standard targets
        TARGETS_BY_KEY.put(keyOf(c.b), c.b);
        // Targets with identical values produce the same key, and a later put replaces the earlier
        // entry.
        TARGETS_BY_KEY.put(keyOf(c.a), c.a);
        TARGETS_BY_KEY.put(keyOf(c.c), c.c);
        TARGETS_BY_KEY.put(keyOf(c.e), c.e);
        TARGETS_BY_KEY.put(keyOf(c.f), c.f);
        TARGETS_BY_KEY.put(keyOf(c.d), c.d);

        // Now for the custom targets
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_A), PaletteTargets.TARGET_A);
        // Custom targets are added after the standard ones, so a custom target whose values equal
        // a standard one replaces it in the map.
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_B), PaletteTargets.TARGET_B);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_C), PaletteTargets.TARGET_C);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_D), PaletteTargets.TARGET_D);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_E), PaletteTargets.TARGET_E);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_F), PaletteTargets.TARGET_F);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_G), PaletteTargets.TARGET_G);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.TARGET_H), PaletteTargets.TARGET_H);
    }

    /**
     * Construct a serializable palette
     * @param palette the palette to serialize
     */
    public SerializablePalette(final b palette) {
        // Held by reference; the palette is not copied.
        this.palette = palette;
    }

    /**
     * Get the key from the target
     *
     * @param t the target to serialize
     * @return the key
     */
    private static String keyOf(final c t) {
        // Key layout: j, then nine '_'-separated values in the order i[2], i[1], h[0], h[1], h[2],
        // i[0], g[0], g[1], g[2]. Reordering these lines changes every key.
        StringBuilder result = new StringBuilder();
        result.append(t.j);

        result.append('_').append(t.i[2]);
        result.append('_').append(t.i[1]);
        result.append('_').append(t.h[0]);
        result.append('_').append(t.h[1]);
        result.append('_').append(t.h[2]);
        result.append('_').append(t.i[0]);
        result.append('_').append(t.g[0]);
        result.append('_').append(t.g[1]);
        result.append('_').append(t.g[2]);

        return result.toString();
    }
}
