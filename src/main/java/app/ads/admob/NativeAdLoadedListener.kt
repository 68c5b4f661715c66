/*
 * Handles a native ad delivered by the Google Mobile Ads loader for the AdInfo this listener was
 * built with.
 */
package app.ads.admob

import ad.logRemoteEvent
import android.util.Log
import adlog.isLoggableLevel
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Takes a loaded native ad into its AdInfo: stores it with its load time and paid-event listener,
 * stops the retries, logs the load and tells the listener (which renders it where it is waited for).
 */
class NativeAdLoadedListener(private val adInfo: AdInfo) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (isLoggableLevel(Log.WARN)) {
            Log.w("AdNative", "onNativeAdLoaded ${adInfo.unitLabel} ${adInfo.adId}")
        }
        // Destroys the ad held before, so a reload never keeps two native ads alive in one AdInfo.
        adInfo.ad?.destroy()
        adInfo.ad = nativeAd
        adInfo.loaded = true
        adInfo.loadTime = System.currentTimeMillis()
        // Null when the response carries no mediation info.
        adInfo.mediationAdapter = nativeAd.responseInfo?.mediationAdapterClassName
        // Paid events of this ad go to the AdInfo's loaderHelper.
        nativeAd.setOnPaidEventListener(adInfo.loaderHelper)
        adInfo.preloadHelper.stop()
        adInfo.context.logRemoteEvent("ad_load_success_c", adInfo.bundle)
        adInfo.listener?.onAdLoaded(adInfo)
    }
}
