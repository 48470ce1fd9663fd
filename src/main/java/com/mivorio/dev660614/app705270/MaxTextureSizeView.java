/*
 * Plain-View version of the same texture-size probe. On its first draw on a hardware-accelerated
 * canvas (API 14 and later), it records the maximum bitmap width and height in TextureLimits. It
 * then removes itself from its parent, so it appears in no later layout.
 */
package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.setWillNotDraw(false);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Only an accelerated canvas reports the GPU's limit, so software drawing leaves
            // TextureLimits unchanged.
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxTextureWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxTextureHeight = canvas.getMaximumBitmapHeight();
            }
        }

        ((ViewGroup) this.getParent()).removeView(this);
        // The view is already detached by this point. The flag stops any further onDraw calls if
        // it is ever attached again.
        this.setWillNotDraw(true);
    }
}
