/*
 * Wraps an interstitial as a no-argument function that calls resetAd(true).
 */
package app.ads7

class RetryLoadAction(private val ad: InterstitialAdBase<*>) : () -> Unit {
    override fun invoke() {
        ad.resetAd(true)
    }
}
