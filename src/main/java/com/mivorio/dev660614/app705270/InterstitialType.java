/*
 * Plain int codes returned by getAdState; the tests trace when each one lets showAd's pending
 * action run.
 */
package com.mivorio.dev660614.app705270;

/**
 * When an interstitial runs its pending action (InterstitialHelperBase.getAdState)
 */
final class InterstitialType {
    static final int RUN_IMMEDIATELY = 0;
    static final int RUN_AFTER_REQUEST = 1;
    static final int RUN_ON_DISMISS = 2;
    static final int RUN_ON_DISMISS_OR_FAIL = 3;

    private InterstitialType() {
    }
}
