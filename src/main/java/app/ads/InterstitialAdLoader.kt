/*
 * Constructing the loader immediately tries to put up an interstitial for the host activity. TopOn
 * is used when remote config selects it, and the AdMob registry entry otherwise. When an ad is
 * found valid or showDirect succeeds, a please-wait dialog opens, timeoutRunnable is posted 500 ms
 * later, and a destroy listener cancels that post. Every other path reports false through
 * onResult.
 */
package app.ads

import android.app.Activity
import app.ads3.AdFormat
import app.ads3.AdProvider
import app.ads8.AdShowTiming
import app.ads8.ShowIntervalLog
import app.dialogs.AdProgressDialog
import app.listeners.DestroyListenerHost
import ads.AdDismisser.showDialog
import com.synerix.android.basead3.SynerixAd
import logging.Logger2
import com.synerix.android.fbdownloader.App
import facebook.video.downloader.savefrom.fb.R
import java.util.concurrent.TimeUnit

class InterstitialAdLoader(
    @JvmField val host: DestroyListenerHost?,
    @JvmField val onResult: ((Boolean) -> Unit)?
) {
    @JvmField var loadingDialog: AdProgressDialog? = null
    @JvmField val placementId = AdManager.AD_UNIT_ID_INTERSTITIAL

    /**
     * This is never assigned, so it is always null.
     */
    @JvmField val onFailure: ((Boolean) -> Unit)? = null
    val timeoutRunnable = SwitchRunnable(this, 0)
    @JvmField val destroyListener = InterstitialTimeoutCleaner(this)

    /**
     * Property initializers above run before this block, so timeoutRunnable and destroyListener
     * already exist when loadAd reaches showLoading.
     */
    init {
        loadAd()
    }

    private fun loadAd() {
        val activity = host as? Activity
        if (activity != null) {
            if (AdManager.isTopOnEnabled()){
                val diff = System.currentTimeMillis() - AdShowTiming.lastShowTime
                Logger2.instance.log(ShowIntervalLog(diff))
                // Conversion truncates. For example, 61,500 ms gives 61 s and passes, while 45,000
                // ms gives 45 s, skips the ad and reports false.
                val seconds = TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS)
                if (seconds > 60) {
                    val adCache = SynerixAd.platform
                    val ad = adCache?.findAd(AdFormat.Interstitial)
                    // With a valid cached ad, only the loading dialog is opened here before
                    // returning.
                    if (ad != null&&ad.isValid()){
                        showLoading(host)
                        return
                    }else{
                        // Requests a load for a later attempt; this call still falls through to
                        // report false.
                        adCache?.getInterstitialAd()?.let {
                            it.loadIfNeeded()
                        }
                    }
                }
            }else{
                val ad = AdManager.getAdByPlacement(placementId)?.also {
                    // Replaces any existing listener, so openings of this interstitial count
                    // toward the first-day tally.
                    it.listener = ShowAdOnResumeTask()
                }

                if (ad != null) {
                    if (!ad.isReady()) {
                        // Starts a load if the ad is not ready, yet showDirect is still tried at
                        // once on the same instance.
                        AdManager.showAdByPlacement(ad.placementId)
                    }
                    if (ad.showDirect(activity)) {
                        showLoading(host)
                        return
                    }
                }
            }
        }

        onResult?.invoke(false)
    }

    private fun showLoading(host: DestroyListenerHost?) {
        val activity = host as? Activity ?: return
        val message = activity.getString(R.string.please_wait)

        val dialog = AdProgressDialog(activity, message).also { loadingDialog = it }

        if (dialog.isShowing.not()) {
            showDialog(dialog)
        }

        // If the main handler is null, nothing is scheduled.
        App.instance.mainHandler?.postDelayed(timeoutRunnable, 500L)
        host?.addDestroyListener(destroyListener)
    }
}
