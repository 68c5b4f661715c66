/*
 * Captures the ad, container and layout so rendering can be posted to a queue and run later.
 */
package app.ads7

import android.view.ViewGroup

/**
 * Renders a native ad into its container once the direct ad on screen is done.
 */
class RenderRunnable(
    private val ad: BaseNativeAd<*>,
    private val container: ViewGroup,
    private val layoutRes: Int
) : Runnable {
    override fun run() {
        ad.renderAd(container, layoutRes)
    }
}
