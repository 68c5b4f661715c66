/*
 * Loads and shows one Google Mobile Ads interstitial for a unit id on top of InterstitialAdBase.
 * The loader from createLoader sets the loading flag and calls InterstitialAd.load with
 * loadCallback. On success the ad is stored, given fullScreenCallback and the paid-event listener,
 * and the base listener is told; on failure the ad is cleared, and internal or network errors
 * schedule a retry through the timer's RetryPolicy. showAd shows the stored ad; once shown, the
 * reference is dropped, and dismissal or a failed show starts a new load while remote analytics
 * events are logged along the way.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import ad.logRemoteEvent
import app.ads7.AdErrorType
import app.ads7.AdType
import app.ads7.InterstitialAdBase
import app.ads.loader.AdLoader
import app.ads8.AdShowTiming
import app.ads8.RetryPolicy
import adlog.isLoggableLevel
import adlog.logDebug
import app.util.AdErrorFormatter
import com.applovin.exoplayer2.a.InterstitialPaidEventListener
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdWrapper(context: Context, adUnitId: String) :
    InterstitialAdBase<Unit>(context, adUnitId) {
    /**
     * Kept from the constructor argument; the loader requests this id, while the log lines read
     * the base class's adUnitId.
     */
    val unitId = adUnitId
    val adConfig = AdConfig2(context, AdType.INTERSTITIAL)
    /**
     * Set by a successful load and cleared on load failure, on show and on a failed show, so
     * isAdLoaded is true only while an unshown ad is held.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Set when the loader starts a request and cleared by either load callback; both isAdLoading
     * and the loader's isLoading read it.
     */
    var loading = false
    /**
     * Class name of the mediation adapter that served the last loaded ad, or null when the
     * response info does not give one.
     */
    var mediationAdapter: String? = null
    val fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d(
                    "InterstitialAdDecoration",
                    "onAdDismissedFullScreenContent(" + placement + ":" + this@InterstitialAdWrapper.adUnitId + ")"
                )
            }
            val bundle = buildEventBundle()
            if (context != null) {
                context.logRemoteEvent("ad_close_c", bundle)
            }

            // The next ad is requested before the listener hears of the close, so a request is
            // already under way when the listener reacts.
            load(false)
            listener?.onAdClosed()
            isShowing = false
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d(
                    "InterstitialAdDecoration",
                    "onAdFailedToShowFullScreenContent: " + AdErrorFormatter.formatAdError(adError)
                )
            }
            // The failed ad is dropped, a new one starts loading and the listener is told the ad
            // closed, as after a dismissal.
            interstitialAd = null
            load(false)
            listener?.onAdClosed()
            isShowing = false
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            interstitialAd = null
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d(
                    "InterstitialAdDecoration",
                    "onAdShowedFullScreenContent(" + placement + ":" + this@InterstitialAdWrapper.adUnitId + ")"
                )
            }
            // Together with the cleared reference above, isAdLoaded returns false from here until
            // the reload after dismissal completes.
            shown = true
            val bundle = buildEventBundle()
            if (context != null) {
                context.logRemoteEvent("ad_impression_c", bundle)
            }

            listener?.onAdOpened()
            isShowing = true
            isShowing = true
            // The show time is written to the shared AdShowTiming object rather than to this
            // instance.
            AdShowTiming.lastShowTime = System.currentTimeMillis()
        }

        override fun onAdClicked() {
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d("InterstitialAdDecoration", "onAdClicked $placement ${this@InterstitialAdWrapper.adUnitId}")
            }
            val bundle = buildEventBundle()
            if (context != null) {
                context.logRemoteEvent("ad_click_c", bundle)
            }
        }
    }
    /**
     * Built once and reused: each successful load attaches this same listener to the new ad.
     */
    val paidEventListener = InterstitialPaidEventListener(1, context, this)
    val loadCallback: InterstitialAdLoadCallback =
        object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                if (isLoggableLevel(Log.WARN)) {
                    Log.w(
                        "InterstitialAdDecoration",
                        "onAdFailedToLoad(" + placement + ":" + this@InterstitialAdWrapper.adUnitId + ") " +
                            AdErrorFormatter.formatAdError(adError)
                    )
                }
                interstitialAd = null
                loading = false
                val reason = adError.code
                val bundle = Bundle()
                bundle.putString("unit_id", this@InterstitialAdWrapper.adUnitId)
                bundle.putInt("errorCode", reason)
                // is_retry is 1 or 0, taken from the base class's isRetry flag.
                bundle.putInt("is_retry", if (isRetry) 1 else 0)
                val context = context
                if (context != null) {
                    context.logRemoteEvent("ad_load_fail_c", bundle)
                }
                // Only internal and network errors map to a category. For example,
                // ERROR_CODE_NETWORK_ERROR gives NETWORK_ERROR and a retry is scheduled, while
                // ERROR_CODE_NO_FILL gives null and the failure ends here.
                val category: AdErrorType? = when (reason) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> AdErrorType.INTERNAL_ERROR
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> AdErrorType.NETWORK_ERROR
                    else -> null
                }
                if (category != null) {
                    val policy2: RetryPolicy = timer.value
                    policy2.scheduleRetry(category)
                }
            }

            override fun onAdLoaded(loadedAd: InterstitialAd) {
                if (isLoggableLevel(Log.DEBUG)) {
                    Log.d(
                        "InterstitialAdDecoration",
                        "onAdLoaded(" + placement + ":" + this@InterstitialAdWrapper.adUnitId + ")"
                    )
                }
                loading = false
                interstitialAd = loadedAd

                val responseInfo = loadedAd.responseInfo
                mediationAdapter = responseInfo?.mediationAdapterClassName

                // Callbacks are attached before the listener is told of the load, so a show
                // started from onAdLoaded already reports its events.
                interstitialAd?.fullScreenContentCallback = fullScreenCallback
                interstitialAd?.onPaidEventListener = paidEventListener

                val bundle = buildEventBundle()
                bundle.putInt("is_retry", if (isRetry) 1 else 0)
                if (context != null) {
                    context.logRemoteEvent("ad_load_success_c", bundle)
                }

                // Load time in milliseconds since the epoch, recorded when the ad arrives.
                loadedTime = System.currentTimeMillis()
                listener?.onAdLoaded(this@InterstitialAdWrapper)
            }
        }


    override fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }


    override fun hasConsent(): Boolean {
        return ConsentManager.getInstance(context).isRequestAd
    }

    /**
     * Each load call sets the loading flag and sends the result to loadCallback, which is the only
     * place the flag is cleared again.
     */
    override fun createLoader(): AdLoader {
        return object : AdLoader {
            override fun load() {
                loading = true
                logDebug("InterstitialAdDecoration", "Start loading($placement:$adUnitId)...")
                InterstitialAd.load(
                    context,
                    unitId,
                    AdRequest.Builder().build(),
                    loadCallback
                )
            }

            override fun isLoading(): Boolean {
                return loading
            }
        }
    }

    override fun isAdLoading(): Boolean {
        return loading
    }

    /**
     * Nothing to prepare here, because InterstitialAd.load hands over the ad object in onAdLoaded.
     */
    override fun createAdObject() {
    }


    override fun showAd(activity: Activity) {
        // With no stored ad the call only logs at error level; nothing is shown and no listener
        // callback fires.
        if (interstitialAd == null) {
            if (isLoggableLevel(Log.ERROR)) {
                Log.e(
                    "InterstitialAdDecoration",
                    "onInterstitialAdShow failed, context=$activity, mInterstitialAd=$interstitialAd"
                )
            }
        } else {
            interstitialAd!!.show(activity)
        }
    }


    /**
     * A reset just starts a new load, passing the flag straight through to the base class's load.
     */
    override fun resetAd(value: Boolean) {
        load(value)
    }

}
