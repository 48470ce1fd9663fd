/*
 * Keeps one shared interstitial across activities and fills banner slots. getInterstitial creates
 * the helper lazily and reattaches the calling activity on every call; onInterstitialFinished
 * drops it, so the next call starts a fresh helper.
 */
package com.mivorio.dev660614.app705270;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/**
 * Loads the banners and holds the interstitial shown before an activity starts
 */
final class AdManager {
    /**
     * The interstitial in use, or null until the next one is asked for
     */
    private static InterstitialHelperBase interstitial;

    private AdManager() {
    }

    /**
     * Load a banner into the layout; the layout is hidden when the request is not filled
     *
     * @param activity the activity
     * @param layout   the banner's place, or null for none
     * @param size     the banner's size
     */
    static void loadBanner(final Activity activity, final LinearLayout layout, final AdBanner.AdSize size) {
        // A null layout makes no request at all; the size goes over as its enum name, for example
        // CONTENT.
        if (layout != null) {
            View banner = AdNetwork.requestBanner(activity, size.name());
            if (banner != null) {
                layout.addView(banner);
            } else {
                // An unfilled request hides the slot rather than leaving empty space.
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Get the interstitial, attached to the given activity
     *
     * @param activity the activity that shows it
     * @return the interstitial
     */
    static InterstitialHelperBase getInterstitial(final Activity activity) {
        if (interstitial == null) {
            interstitial = new InterstitialHelper();
        }
        // Reattaching on every call keeps the helper pointed at the activity now asking, even when
        // the same instance is reused.
        interstitial.onActivityAttached(activity);
        return interstitial;
    }

    /**
     * The interstitial was shown or given up; the next one is a new request
     */
    static void onInterstitialFinished() {
        interstitial = null;
    }
}
