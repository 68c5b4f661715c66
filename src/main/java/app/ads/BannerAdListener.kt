/*
 * Listener attached to a banner before it loads, and it acts once the load completes. If
 * DownloadListState.isAdAvailable() is true, the container is cleared and hidden. Otherwise the
 * banner is put into the container, and the placeholder is shown or hidden by whether that worked.
 */
package app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads6.AdEventListener
import app.ads7.AdInstance
import app.fblogin.DownloadListState
import ad.ActivityUtils

class BannerAdListener(
    private val context: Context?,
    parent: FrameLayout,
    private val adView: View?,
    private val ad: AdInstance
) : AdEventListener() {

    private val container: ViewGroup? = parent

    override fun onAdLoaded(ad: AdInstance) {
        val ctx = context ?: return
        // When the screen's activity is already destroyed, the loaded banner is left untouched.
        if (!ActivityUtils.isDestroyed(ctx)) {
            val localView = adView
            val targetView = container
            if (DownloadListState.isAdAvailable()) {
                // Posting defers the hiding to the container's message queue, after the current
                // callback has returned.
                targetView?.post { outerSwitchFlag(targetView, localView) }
            } else {
                // Uses the instance given at construction, not the callback's parameter. A null
                // container counts as failure, so the placeholder is hidden.
                val success = targetView != null && this.ad.showInContainer(targetView)
                localView?.let { it.visibility = if (success) View.VISIBLE else View.GONE }
            }
        }
    }

    /**
     * Paid: the loaded banner is not attached, and the container and the placeholder are hidden.
     */
    private fun outerSwitchFlag(container: ViewGroup, placeholder: View?) {
        container.removeAllViews()
        container.visibility = View.GONE
        placeholder?.visibility = View.GONE
    }
}
