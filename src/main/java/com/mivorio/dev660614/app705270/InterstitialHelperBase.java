/*
 * Base for interstitial-ad helpers. showAd stores a Runnable and runs it once, at a moment set by
 * the subclass's getAdState: at once, right after the request, or when the ad is dismissed or
 * fails. Each of these paths reports to AdManager.onInterstitialFinished. Subclasses supply the
 * state and the load and show checks. Static fields hold audio state filled in by
 * AudioServiceReceiver.
 */
package com.mivorio.dev660614.app705270;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static boolean awaitingAudioResult;
    static AudioItem pendingAudio;
    static InterstitialHelperBase.AudioServiceReceiver audioReceiver;
    private Runnable pendingAction;
    boolean adEnabled = true;

    /**
     * Reacts to a Paused state only while awaitingAudioResult is armed: it stores the broadcast's
     * parcelable item in pendingAudio and disarms, so only the first pause after arming is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String stateName;
            String action;

            if (intent != null) {
                action = intent.getAction();

                if("".equals(action)) {
                    stateName = intent.getStringExtra("");
                    AudioPlayer.AudioState audioState = AudioPlayer.AudioState.valueOf(stateName);
                    switch(audioState) {
                        case Paused:
                            if (awaitingAudioResult) {
                                pendingAudio = intent.getParcelableExtra("");
                                awaitingAudioResult = false;
                            }

                            break;
                    }
                }
            }
        }
    }

    protected final void onAdDismissed() {
        // Both dismiss-based states run the stored action when the ad closes.
        if (this.getAdState() == InterstitialType.RUN_ON_DISMISS || this.getAdState() == InterstitialType.RUN_ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // Only RUN_ON_DISMISS_OR_FAIL runs the action on failure. Under RUN_ON_DISMISS it stays
        // stored until the next showAd replaces it.
        if (this.getAdState() == InterstitialType.RUN_ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    /**
     * Trace: with RUN_IMMEDIATELY the action runs before canShowAd is asked. If canShowAd is
     * false, or the state is RUN_AFTER_REQUEST, it runs right after. Otherwise it waits for
     * onAdDismissed or onAdFailed. Returns canShowAd's answer.
     */
    public final boolean showAd(Runnable action) {
        this.pendingAction = action;

        if (this.getAdState() == InterstitialType.RUN_IMMEDIATELY) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        boolean adAttempted = this.canShowAd();

        if (!adAttempted || this.getAdState() == InterstitialType.RUN_AFTER_REQUEST) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return adAttempted;
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            // Cleared after running, so a later callback cannot run the same action again.
            this.pendingAction = null;
        }
    }

    protected void onActivityAttached(Activity activity) {
    }

    protected abstract int getAdState();

    protected abstract boolean displayAd(Activity activity);

    protected abstract boolean isAdLoaded();

    protected abstract boolean canShowAd();
}
