/*
 * Layout that measures the GPU texture limit on its first draw. On API 14 and later, when the
 * canvas is hardware-accelerated, it stores the canvas's maximum bitmap width and height in the
 * shared TextureLimits fields. It then stops drawing, so the measurement happens only once.
 */
package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing the flag lets the first draw run.
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.setWillNotDraw(false);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Only an accelerated canvas reports the GPU's limit, so software canvases leave
            // TextureLimits unchanged.
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxTextureWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxTextureHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Set after the first draw whether or not a value was recorded, so onDraw is not called
        // again.
        this.setWillNotDraw(true);
    }
}
