/*
 * Drives an interstitial through loading and showing, while subclasses supply the ad object, the
 * loader, the consent check and the loaded and loading state. load runs only with consent and when
 * no load is in flight and the ad is missing, marked expired or over an hour old. It then calls
 * the lazily created loader and sends an ad_load_c event with the shared bundle. showDirect and
 * onResume act only when more than 60 seconds have passed since AdShowTiming.lastShowTime.
 * onResume shows a loaded ad, or records why it could not, resets the ad and hands over to
 * adController.
 */
package app.ads7

import app.ads.loader.AdLoader
import android.app.Activity
import android.content.Context
import android.util.Log
import ads.LoadStatus as AdResult
import ad.ActivityUtils
import app.ads8.AdShowTiming
import app.ads8.RetryPolicy
import app.ads8.ShowIntervalLog
import adlog.isLoggableLevel
import adlog.logDebug
import logging.Logger2
import java.util.concurrent.TimeUnit

abstract class InterstitialAdBase<AD>(val context: Context, adId: String) : AdInstance(adId) {

    abstract fun hasConsent(): Boolean
    abstract fun isAdLoaded(): Boolean
    abstract fun isAdLoading(): Boolean
    abstract fun createLoader(): AdLoader
    abstract fun createAdObject()
    abstract fun showAd(activity: Activity)
    abstract fun resetAd(isFullReset: Boolean)

    private val loader: Lazy<AdLoader> = lazy { createLoader() }

    var loadedTime: Long = 0

    /**
     * This runs in the base constructor, so a subclass's createAdObject override executes before
     * that subclass's own properties are initialized and must not rely on them.
     */
    init { createAdObject() }

    var expired = false
    var isRetry = false

    /**
     * Built on first use around RetryLoadAction, which calls resetAd(true). A fresh non-retry load
     * stops it, and so does any onResume that passes the interval check.
     */
    val timer: Lazy<RetryPolicy> = lazy {
        RetryPolicy(RetryLoadAction(this))
    }

    final override fun showDirect(activity: Activity): Boolean {
        // The conversion truncates, so 90 000 ms gives 90 s and passes, while 60 999 ms gives 60
        // s, which is not over 60, and the method returns false.
        val elapsed = System.currentTimeMillis() - AdShowTiming.lastShowTime
        Logger2.log(ShowIntervalLog(elapsed))

        // Only acts once more than a minute has passed since the last show.
        if (TimeUnit.SECONDS.convert(elapsed, TimeUnit.MILLISECONDS) > 60) {

            // A loaded ad returns true without being shown here. Otherwise the ad is partly reset,
            // and the method returns true only if adController exists and its showTordeRio returns
            // true.
            if (!isAdLoaded()) {
                resetAd(false)
                val callback = AdRegistry.adController
                if (callback == null || !callback.showTordeRio(activity, adId)) return false
            }
            return true
        }
        return false
    }

    /**
     * The orientation argument is ignored, and a non-retry load starts, which is what
     * AdInstance.load reaches.
     */
    final override fun setOrientation(orientation: AdOrientation) { load(false) }

    final override fun isReady(): Boolean = isAdLoaded()

    final override fun onResume(activity: Activity) {

        val elapsed = System.currentTimeMillis() - AdShowTiming.lastShowTime
        Logger2.log(ShowIntervalLog(elapsed))
        if (TimeUnit.SECONDS.convert(elapsed, TimeUnit.MILLISECONDS) > 60) {
            logDebug("BaseInterstitialAd", "onlyShowTordeRio::isReady: ${isAdLoaded()}")
            if (isAdLoaded()) {
                logDebug("BaseInterstitialAd", "show admob InterstitialAd")

                showAd(activity)

                ActivityUtils.trackAdShow(context, adId, true, AdResult.SUCCESS)

            } else {
                logDebug("BaseInterstitialAd", "show direct InterstitialAd")
                if (isLoggableLevel(Log.DEBUG)) Log.d("BaseInterstitialAd", "Interstitial Ad did not load $unitLabel $adId" )

                // The failure reason is picked in order: the ad is still loading; the ad is not
                // yet marked expired and was loaded an hour or more ago (cache expired); otherwise
                // the load failed.
                if (isAdLoading()) {
                    ActivityUtils.trackAdShow(context, adId, false, AdResult.LOAD_NOT_COMPLETED)
                } else {
                    // A loaded ad is treated as stale after one hour.
                    if (!expired && (System.currentTimeMillis() - loadedTime >= 1 * 60 * 60 * 1000L)) {
                        ActivityUtils.trackAdShow(context, adId, false, AdResult.CACHE_EXPIRED)
                    } else {
                        ActivityUtils.trackAdShow(context, adId, false, AdResult.LOAD_FAILED)
                    }
                }

                resetAd(false)
                AdRegistry.adController?.showTordeRio(activity, adId)
            }
            // The retry timer stops after either branch, but only when the interval check passed.
            timer.value.stop()

        }
    }

    fun load(isRetry: Boolean) {
        this.isRetry = isRetry
        val adId = adId
        logDebug("BaseInterstitialAd", "adId: $adId")

        if (!hasConsent()) {
            logDebug("BaseInterstitialAd", "ConsentStatus.UNKNOWN")
            return
        }

        // For example, with expired false and an ad loaded 30 minutes ago, nothing loads. At 60
        // minutes the age test passes and a new load starts.
        if (!isAdLoading() && (!isAdLoaded() || expired || System.currentTimeMillis() - loadedTime >= 1 * 60 * 60 * 1000L )) {
            // A retry leaves the timer running, so the retry cycle can continue.
            if (!isRetry) timer.value.stop()
            if (isLoggableLevel(Log.DEBUG)) Log.d("BaseInterstitialAd", "loading $unitLabel $adId")
            expired = false
            // Exceptions from the loader are printed and swallowed, so the ad_load_c event below
            // is still sent.
            try {
                loader.value.load()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is AdInstance's single lazily built Bundle, so every load overwrites is_retry
            // in the same object that analytics receives.
            bundle.putInt("is_retry", if (isRetry) 1 else 0)
            context?.let {
                if (isLoggableLevel(Log.DEBUG)) Log.d("EventAgent", "event=ad_load_c, bundle=$bundle")
                ActivityUtils.analytics?.invoke("ad_load_c", bundle)
            }
        } else {
            if (isLoggableLevel(Log.DEBUG)) Log.d("BaseInterstitialAd", "isLoading:${isAdLoading()}, isLoaded: ${isAdLoaded()}, $unitLabel $adId")
        }
    }

}
