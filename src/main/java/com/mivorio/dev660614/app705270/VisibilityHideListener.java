package com.mivorio.dev660614.app705270;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * A listener that hides the target view when its animation completes
 */
final class VisibilityHideListener implements Animation.AnimationListener {
    /**
     * The view to hide
     */
    final WeakReference<View> viewRef;

    /**
     * The visibility when hidden
     */
    final int visibility;

    /**
     * Construct a visibility animation listener for hiding the view
     *
     * @param view the view to hide
     */
    public VisibilityHideListener(final View view) {
        // A weak reference does not keep the view alive; if the view is gone when the animation
        // ends, nothing happens.
        viewRef = new WeakReference<>(view);
        // GONE also frees the view's layout space, unlike INVISIBLE.
        visibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        //Nothing
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        //Nothing
    }
}
