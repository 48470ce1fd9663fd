package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that applies a tint color state list as a color filter
 */
public class TintableImageView extends ImageView {
    /**
     * Color tint list
     */
    private ColorStateList tintList = null;

    /**
     * Tint mode
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * Construct an image view
     *
     * @param context the context
     * @param attrs the attributes
     */
    public TintableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    /**
     * Construct an image view
     *
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the style
     */
    public TintableImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    /**
     * Reload the tint from the tint list
     */
    private void applyTint() {
        // With no tint list, any existing color filter is left in place.
        if (tintList != null) {
            // Color for the current drawable state, or 0, fully transparent, when no state in the
            // list matches.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    /**
     * Load the tint attribute. If the tint is a reference to a color state list, that
     * state list is stored as the tint list; otherwise the attribute's color state list is
     * used. The current color is then applied
     *
     * @param context the call context
     * @param attrs the attribute set
     * @param defStyle the style
     */
    private void loadAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        // A missing color resource is swallowed and the view is left untinted.
        try {
            // A null context skips loading, so the view keeps no tint.
            if (context != null) {
                TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);

                // A non-zero id means the attribute references a resource. Otherwise the
                // attribute's own value is read directly as a color list.
                int colorReference = typedArray.getResourceId(R.styleable.TintableImageView_tint, 0);
                if (colorReference != 0) {
                    tintList = AppCompatResources.getColorStateList(context, colorReference);
                } else {
                    tintList = typedArray.getColorStateList(R.styleable.TintableImageView_tint);
                }

                typedArray.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException ignore) {
            //Ignore
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can change color with state; a plain color was already applied once
        // during loading.
        if ((tintList != null) && tintList.isStateful()) {
            applyTint();
        }
    }
}
