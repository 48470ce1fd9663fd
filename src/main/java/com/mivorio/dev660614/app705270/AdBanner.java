/*
 * Names the banner sizes; AdManager passes a size's name to the ad network.
 */
package com.mivorio.dev660614.app705270;

/**
 * Banner ads
 */
final class AdBanner {
    private AdBanner() {
    }

    /**
     * The banner sizes the screens ask for
     */
    enum AdSize {
        CONTENT
    }
}
