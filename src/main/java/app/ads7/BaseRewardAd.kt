/*
 * Wraps a rewarded ad unit whose subclass must also be a RewardAdWrapper, since loading, readiness
 * and showing all cast this to it. preload starts one load only when consent allows ad requests
 * and preloadPending is set, clearing the flag so repeat calls just log. show plays the wrapper's
 * rewardedAd if present and re-arms preloadPending, or else preloads and reports a failed load.
 */
package app.ads7

import ads.LoadStatus
import android.app.Activity
import android.util.Log
import app.ads.admob.RewardAdLoader
import app.ads.admob.RewardAdWrapper
import adlog.isLoggableLevel
import com.synerix.android.admob.consent.ConsentManager
import ad.ActivityUtils

abstract class BaseRewardAd<AD>(
    val hostActivity: Activity?,
    adUnitId2: String,
) : AdInstance(adUnitId2) {

    /**
     * Lazy, so the cast to RewardAdWrapper happens on first load rather than in the constructor.
     */
    val loader by lazy {
        RewardAdLoader(this as RewardAdWrapper)
    }

    /**
     * True means the next preload may start a load; preload clears it and a successful show sets
     * it back.
     */
    var preloadPending = true

    final override fun setOrientation(orientation: AdOrientation) {
        preload()
    }

    final override fun isReady() = (this as RewardAdWrapper).rewardedAd != null

    final override fun show(): Boolean {
        val wrapper = this as RewardAdWrapper
        val interstitialAd = wrapper.rewardedAd
        val success = interstitialAd != null
        if (success) {
            if (isLoggableLevel(3)) {
                Log.d("BaseRewardAd", "show $adType $adUnitId")
            }
            // Presents through the wrapper's activity, not hostActivity.
            interstitialAd?.show(wrapper.activity, wrapper.rewardEarnedListener)

            ActivityUtils.reportAdResult(
                hostActivity,
                adUnitId,
                success,
                LoadStatus.SUCCESS
            )
            preloadPending = true
        } else {
            preload()

            ActivityUtils.reportAdResult(
                activity = hostActivity,
                adUnitId = adUnitId,
                didLoad = false,
                loadStatus = LoadStatus.LOAD_FAILED
            )
        }
        return success
    }

    fun preload() {
        val wrapper = this as RewardAdWrapper
        val context = wrapper.activity.applicationContext
        // Without ad-request consent preload returns early and preloadPending stays unchanged.
        if (!ConsentManager.getInstance(context).isRequestAd) {
            return
        }
        if (preloadPending) {
            if (isLoggableLevel(3)) {
                Log.d("BaseRewardAd", "preload $adType $adUnitId")
            }
            preloadPending = false
            loader.load()

            val bundle = buildEventBundle()
            // The ad_load_c event is sent only with a non-null hostActivity, and only if an
            // analyticsLogger is set.
            if (hostActivity != null) {
                if (isLoggableLevel(3)) Log.d("EventAgent", "event=ad_load_c, bundle=" + bundle)
                ActivityUtils.analyticsLogger?.invoke("ad_load_c", bundle)
            }
        } else {
            if (wrapper.rewardedAd == null) {
                if (isLoggableLevel(3)) {
                    Log.d("BaseRewardAd", "is loading $adType $adUnitId")
                }
            } else {
                if (isLoggableLevel(3)) {
                    Log.d("BaseRewardAd", "loaded but not used $adType $adUnitId")
                }
            }
        }
    }

}
