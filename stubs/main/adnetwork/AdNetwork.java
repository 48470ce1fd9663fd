/*
 * Stand-in for the ad network's SDK, which is not rebuilt here. It serves no ads: no banner
 * request fills and no interstitial is ever loaded, so the app's own ad code runs and the user
 * sees no ad.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdNetwork {
    private AdNetwork() {
    }

    /**
     * @return the banner's view, or null when the request is not filled (always, here)
     */
    public static View requestBanner(final Context context, final String size) {
        return null;
    }

    public static boolean isInterstitialLoaded() {
        return false;
    }

    /**
     * @return whether the interstitial was shown (never, here)
     */
    public static boolean showInterstitial(final Activity activity) {
        return false;
    }
}
