/*
 * Override only the callbacks of interest. onAdLoaded alone receives the ad instance, and the
 * other callbacks carry no data.
 */
package app.ads6

import app.ads7.AdInstance

/**
 * Receives one ad's events; every callback does nothing unless overridden.
 */
abstract class AdEventListener {
    open fun onAdLoaded(ad: AdInstance) {}

    open fun onAdFailedToLoad() {}

    /** The ad opened on screen (a full-screen ad showed, a reward was earned). */
    open fun onAdOpened() {}

    open fun onAdImpression() {}

    open fun onAdClicked() {}

    open fun onAdClosed() {}
}
