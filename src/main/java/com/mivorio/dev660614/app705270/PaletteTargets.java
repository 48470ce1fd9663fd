/*
 * Defines eight palette targets that split lightness into quarter bands and saturation into
 * halves, each aiming at its band's centre with the same weights.
 */
package com.mivorio.dev660614.app705270;

import android.support.v7.graphics.Target;

/**
 * The palette's custom targets: four lightness bands, each muted and vibrant
 */
final class PaletteTargets {
    /**
     * DARKEST_MUTED accepts lightness 0 to 0.25 and saturation 0 to 0.5, and aims at 0.125 and
     * 0.25.
     */
    static final Target DARKEST_MUTED = band(0f, 0.25f, 0f, 0.5f);
    static final Target DARKEST_VIBRANT = band(0f, 0.25f, 0.5f, 1f);
    /**
     * Neighbouring bands share their edges: 0.25 is both DARKEST's maximum and DARK's minimum.
     */
    static final Target DARK_MUTED = band(0.25f, 0.5f, 0f, 0.5f);
    static final Target DARK_VIBRANT = band(0.25f, 0.5f, 0.5f, 1f);
    static final Target LIGHT_MUTED = band(0.5f, 0.75f, 0f, 0.5f);
    static final Target LIGHT_VIBRANT = band(0.5f, 0.75f, 0.5f, 1f);
    static final Target LIGHTEST_MUTED = band(0.75f, 1f, 0f, 0.5f);
    static final Target LIGHTEST_VIBRANT = band(0.75f, 1f, 0.5f, 1f);

    private PaletteTargets() {
    }

    /**
     * Build a target aiming at the middle of a lightness and saturation band. Its weights add up to exactly 1,
     * so the palette's normalising leaves them, and SerializablePalette's key, as they are.
     */
    private static Target band(final float minLightness, final float maxLightness,
                               final float minSaturation, final float maxSaturation) {
        // The weights are 0.25 + 0.5 + 0.25 = 1, so lightness counts twice as much as saturation
        // or population.
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness((minLightness + maxLightness) / 2)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation((minSaturation + maxSaturation) / 2)
                .setMaximumSaturation(maxSaturation)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
