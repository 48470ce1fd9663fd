package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A layout that can be animated in and out of view when its expanded state is set. When expanded,
 * the visibility is changed to VISIBLE and a layout rule is added so that it is aligned to the
 * bottom of its parent. When it is collapsed, it is hidden.
 */
public class SlidingPanel extends LinearLayout {
    /**
     * Stays in step with the visible state, so setExpanded can skip calls that would not change
     * anything.
     */
    private boolean expanded;
    private int animationDuration;
    private Animation fadeAnimation;

    /**
     * Construct the panel
     *
     * @param context the context
     * @param attrs the attrs
     */
    public SlidingPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        expanded = false;
        fadeAnimation = null;

        // The animation duration is in milliseconds, 300 when unset.
        // The array is recycled right after this single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = typedArray.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        typedArray.recycle();

        this.fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /**
     * Set whether the sliding panel is expanded
     *
     * @param expanded true to expand, false to collapse
     * @param animated true if the panel opening/closing should be animated, false otherwise
     */
    public final void setExpanded(final boolean expanded, final boolean animated) {
        // Repeating the current state does nothing, so a second call cannot restart or stack
        // animations.
        if (expanded != this.expanded) {
            Rect rect = new Rect();
            // Whether any part of the panel is on screen right now; a collapse is animated only
            // when it is.
            boolean visible = getLocalVisibleRect(rect);

            Animation animation = null;
            // true makes every child animation share the set's interpolator.
            AnimationSet animSet = new AnimationSet(true);

            this.expanded = expanded;
            if (this.expanded) {
                //Show with slide in
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                //Place at bottom
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // These params replace any existing ones; the bottom rule only takes effect inside
                // a RelativeLayout parent.
                setLayoutParams(params);
                setVisibility(View.VISIBLE);

                // The slide starts one panel height below its place. getHeight() is the last
                // laid-out height, 0 before the first layout, in which case nothing visibly moves.
                if (animated) {
                    //Animate from below up into place
                    animation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                //Hide with fade out
                if (animated && visible) {
                    //Animate down out of place, then hide at end
                    animation = new TranslateAnimation(0, 0, 0, getHeight());
                    // The panel is hidden only when the slide ends, so it stays drawn while moving
                    // out.
                    animation.setAnimationListener(hideAnimationListener);

                    animSet.addAnimation(fadeAnimation);
                } else {
                    // Without animation, or when already off screen, the panel is hidden at once.
                    setVisibility(View.GONE);
                }
            }

            if (animated && (animation != null)) {
                animSet.addAnimation(animation);

                // The set's duration is applied to each child, so the slide and the fade end
                // together.
                animSet.setDuration(animationDuration);
                animSet.setInterpolator(new AccelerateInterpolator(1.f));

                this.startAnimation(animSet);
            }
        }
    }

    /**
     * Listener for hide animation
     */
    Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationStart(Animation animation) {
            //Nothing
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
            //Nothing
        }
    };

    /**
     * Save state
     */
    //CHECKSTYLE:DISABLE VisibilityModifier|FinalClass
    static class SavedState extends BaseSavedState {
        /**
         * Written after the superclass state and read back in the same order; the two sides must
         * change together.
         */
        int value;

        private SavedState(final Parcel in) {
            super(in);
            value = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(final Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(final int size) {
                        return new SavedState[size];
                    }
                };
    }
}
