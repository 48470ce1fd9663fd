/*
 * A ViewPager that catches the IllegalArgumentException its touch interception can throw during
 * multi-touch, then stops intercepting for the rest of that gesture so the child view keeps it.
 */
package com.mivorio.dev660614.app705270;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo pager. A pinch on a PhotoView can leave the pager a pointer that it no longer tracks; the pager
 * then lets the photo keep that gesture instead of failing.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The failure of the gesture under way, if any; cleared on the next touch-down and when a page is selected
     */
    IllegalArgumentException gestureFailure;

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Each new gesture starts without a recorded failure.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureFailure = null;
        }
        if (gestureFailure != null) {
            // Returning false leaves every later event of the failed gesture to the child view.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException failure) {
            gestureFailure = failure;
            return false;
        }
    }
}
