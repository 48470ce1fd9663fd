/*
 * Connects InterstitialHelperBase to the ad network. canShowAd checks the enabled flag and the
 * load state and only then asks the network to show the ad, so a true result means that show call
 * has already succeeded.
 */
package com.mivorio.dev660614.app705270;

import android.app.Activity;

import adnetwork.AdNetwork;

/**
 * The app's interstitial: its pending action runs when the ad is dismissed or fails, and at once when no ad
 * can be shown
 */
final class InterstitialHelper extends InterstitialHelperBase {
    private Activity activity;

    @Override
    protected void onActivityAttached(final Activity activity) {
        this.activity = activity;
    }

    @Override
    protected int getAdState() {
        return InterstitialType.RUN_ON_DISMISS_OR_FAIL;
    }

    @Override
    protected boolean displayAd(final Activity activity) {
        return AdNetwork.showInterstitial(activity);
    }

    @Override
    protected boolean isAdLoaded() {
        return AdNetwork.isInterstitialLoaded();
    }

    @Override
    protected boolean canShowAd() {
        // Short-circuiting means displayAd runs only when both earlier checks pass.
        return adEnabled && isAdLoaded() && displayAd(activity);
    }
}
