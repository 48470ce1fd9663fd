/*
 * Builds one vertical gradient drawable and keeps it in a static LRU cache under a fixed key, so
 * later calls return the same instance. Each color stop keeps the base color's RGB and scales its
 * alpha by the cube of the stop's position, so the shade stays faint near the top and darkens
 * quickly toward the bottom.
 */
package com.mivorio.dev660614.app705270;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {
    private static final LruCache<Integer, Drawable> CACHE = new LruCache<Integer, Drawable>(10);

    //CHECKSTYLE:DISABLE MagicNumberCheck
    public static Drawable getGradient() {
        // A miss, on the first call or after the entry is evicted, falls through to building a new
        // drawable and storing it under the same key.
        Drawable result = GradientDrawableCache.CACHE.get(0xA50001C4);
        if (result == null) {
            // 12 color stops; the division below needs colorCount - 1 > 0.
            int colorCount = 12;
            int[] colors = new int[colorCount];
            int colorRgb = 0xE5000000;
            int colorRgbRed = Color.red(colorRgb);
            int colorRgbGreen = Color.green(colorRgb);
            int colorRgbBlue = Color.blue(colorRgb);
            int colorRgbAlpha = Color.alpha(colorRgb);
            for (int i = 0; i < colorCount; i++) {
                float x = (float) i / (colorCount - 1);
                // Cubing pushes opacity toward the end. The base color has alpha 0xE5 (229) and
                // RGB all zero. For i = 5, x = 5/11 ≈ 0.455, x³ ≈ 0.094 and alpha = (int)(0.094 ×
                // 229) = 21. For i = 11 the alpha is the full 229.
                float y = (float) Math.pow(x, 3.0f);
                float z = Math.min(1.0f, y);
                float intensity = Math.max(0.0f, z);
                int alpha = (int) (intensity * colorRgbAlpha);
                colors[i] = Color.argb(alpha, colorRgbRed, colorRgbGreen, colorRgbBlue);
            }

            PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(final int width, final int height) {
                    // Called on each resize, so the gradient always runs from the top to the
                    // current height; null positions space the stops evenly and CLAMP holds the
                    // end colors.
                    return new LinearGradient(
                            0,
                            0,
                            0,
                            height,
                            colors,
                            null,
                            Shader.TileMode.CLAMP);
                }
            });

            result = paintDrawable;
            GradientDrawableCache.CACHE.put(0xA50001C4, result);
        }
        return result;
    }
}
