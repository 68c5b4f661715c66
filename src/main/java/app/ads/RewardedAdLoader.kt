/*
 * Constructing the loader tries to show the ad registered under a fixed placement through
 * showDirect. On success it shows a please-wait dialog, which timeoutRunnable dismisses 700 ms
 * later, and it registers a cleaner that cancels that post when the host is destroyed. When there
 * is no activity, no ad, or showDirect fails, it calls onResult(false) and then onFailure(false).
 */
package app.ads

import android.app.Activity
import app.dialogs.AdProgressDialog
import app.fblogin.ResetLoginCallback
import app.listeners.DestroyListenerHost
import ads.AdDismisser.showDialog
import com.synerix.android.fbdownloader.App
import facebook.video.downloader.savefrom.fb.R

class RewardedAdLoader(
    private val host: DestroyListenerHost?,
    private val onResult: ((Boolean) -> Unit)?,
    private val onFailure: ResetLoginCallback,
    val onDismiss: (() -> Unit)?
) {
    private var loadingDialog: AdProgressDialog? = null
    val timeoutRunnable = Runnable { loadingDialog?.dismiss() }
    private val destroyListener = RewardedTimeoutCleaner(this)

    /**
     * The initializers above run first, so timeoutRunnable and destroyListener are ready for
     * loadAd.
     */
    init {
        loadAd()
    }

    private fun loadAd() {
        val activity = host as? Activity
        if (activity != null) {
            // This literal equals AdManager.AD_UNIT_ID_RESUME, so it finds the app-open ad that
            // AdPreloader registered.
            val ad = AdManager.getAdByPlacement("ca-app-pub-0000000000000000/1000000004")

            if (ad != null) {
                if (!ad.isReady()) {
                    AdManager.showAdByPlacement(ad.placementId)
                }

                // This replaces the DailyAdCounterTask that AdPreloader set, so openings here no
                // longer count toward the first-day tally.
                ad.listener = RewardedAdCallbackTask(this)

                if (ad.showDirect(activity)) {
                    if (host is Activity) {
                        host.getString(R.string.please_wait)
                            .let { AdProgressDialog(host, it) }
                            .also { loadingDialog = it }
                            .also {
                                if (it.isShowing.not()) {
                                    showDialog(it)
                                }
                            }
                    }

                    // The dialog stays up for at most 700 ms, unless the host is destroyed first
                    // and the post is removed.
                    App.instance.mainHandler?.postDelayed(timeoutRunnable, 700L)
                    host?.addDestroyListener(destroyListener)
                    return
                }
            }
        }

        onResult?.invoke(false)
        onFailure.invoke(false)
    }
}
