package com.mivorio.dev660614.app705270;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//CHECKSTYLE:DISABLE VisibilityModifierCheck|FinalClassCheck
/**
 * Wrapper to make a palette serializable
 */
final class SerializablePalette implements Serializable {
    /**
     * Mapping of target key to target
     */
    private static final Map<String, Target> TARGETS_BY_KEY = new HashMap<>();

    // The palette, written as its swatches and targets since the support Palette is not Serializable
    transient Palette palette;

    /**
     * Initializer for static map
     */
    static {
        //Create look up for standard targets
        TARGETS_BY_KEY.put(keyOf(Target.VIBRANT), Target.VIBRANT);
        // Targets with identical values produce the same key, and a later put replaces the earlier
        // entry.
        TARGETS_BY_KEY.put(keyOf(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        TARGETS_BY_KEY.put(keyOf(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        TARGETS_BY_KEY.put(keyOf(Target.MUTED), Target.MUTED);
        TARGETS_BY_KEY.put(keyOf(Target.DARK_MUTED), Target.DARK_MUTED);
        TARGETS_BY_KEY.put(keyOf(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        // Now for the custom targets
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.DARKEST_MUTED), PaletteTargets.DARKEST_MUTED);
        // Custom targets are added after the standard ones, so a custom target whose values equal
        // a standard one replaces it in the map.
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.DARKEST_VIBRANT), PaletteTargets.DARKEST_VIBRANT);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.DARK_MUTED), PaletteTargets.DARK_MUTED);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.DARK_VIBRANT), PaletteTargets.DARK_VIBRANT);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.LIGHT_MUTED), PaletteTargets.LIGHT_MUTED);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.LIGHT_VIBRANT), PaletteTargets.LIGHT_VIBRANT);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.LIGHTEST_MUTED), PaletteTargets.LIGHTEST_MUTED);
        TARGETS_BY_KEY.put(keyOf(PaletteTargets.LIGHTEST_VIBRANT), PaletteTargets.LIGHTEST_VIBRANT);
    }

    /**
     * Construct a serializable palette
     * @param palette the palette to serialize
     */
    public SerializablePalette(final Palette palette) {
        // Held by reference; the palette is not copied.
        this.palette = palette;
    }

    /**
     * Get the key from the target
     *
     * @param t the target to serialize
     * @return the key
     */
    private static String keyOf(final Target t) {
        // Key layout: exclusive, then nine '_'-separated values: population and lightness weights,
        // lightness minimum, target and maximum, saturation weight, saturation minimum, target and
        // maximum. Reordering these lines changes every key.
        StringBuilder result = new StringBuilder();
        result.append(t.isExclusive());

        result.append('_').append(t.getPopulationWeight());
        result.append('_').append(t.getLightnessWeight());
        result.append('_').append(t.getMinimumLightness());
        result.append('_').append(t.getTargetLightness());
        result.append('_').append(t.getMaximumLightness());
        result.append('_').append(t.getSaturationWeight());
        result.append('_').append(t.getMinimumSaturation());
        result.append('_').append(t.getTargetSaturation());
        result.append('_').append(t.getMaximumSaturation());

        return result.toString();
    }

    /**
     * Write the swatches (colour, population), then each target's key and the index of the swatch chosen for it
     *
     * @param out the stream to write to
     * @throws IOException if the stream cannot be written
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }

        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(keyOf(target));
            out.writeInt(swatches.indexOf(palette.getSwatchForTarget(target)));
        }
    }

    /**
     * Rebuild the palette from the written swatches, each target looked up by its key
     *
     * @param in the stream to read from
     * @throws IOException if the stream holds no palette, or a target that is not known here
     */
    private void readObject(final ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }

        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        Target[] targets = new Target[in.readInt()];
        int[] chosen = new int[targets.length];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = TARGETS_BY_KEY.get(in.readUTF());
            chosen[i] = in.readInt();
            if (targets[i] == null) {
                throw new InvalidObjectException("Unknown palette target");
            }
            builder.addTarget(targets[i]);
        }

        palette = builder.generate();
        for (int i = 0; i < targets.length; i++) {
            if (swatches.indexOf(palette.getSwatchForTarget(targets[i])) != chosen[i]) {
                throw new InvalidObjectException("Palette target swatch differs");
            }
        }
    }
}
