/*
 * Loads and tracks one rewarded ad for a unit id on top of BaseRewardAd. Load results arrive in
 * loadCallback. It stores the ad, attaches fullScreenCallback and the paid-event listener, logs a
 * remote event and tells the base listener; a failure clears the ad and sets preloadPending. Once
 * the ad is shown the reference is dropped, and dismissal or a failed show calls preload for the
 * next one. rewardEarnedListener reports an earned reward to the listener through onAdOpened.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import ad.logRemoteEvent
import app.ads7.AdType
import app.ads7.BaseRewardAd
import adlog.isLoggableLevel
import com.applovin.exoplayer2.a.RewardedPaidEventListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardAdWrapper(val activity: Activity, adId: String) :
    BaseRewardAd<Unit>(activity, adId) {
    /**
     * Exposes the activity as a plain Context, so context-typed calls such as logRemoteEvent go
     * through the activity.
     */
    val context: Context get() = activity
    val adConfig = AdConfig2(activity, AdType.REWARD_VIDEO)
    /**
     * Held from a successful load until it is shown, fails to show, or a later load fails.
     */
    var rewardedAd: RewardedAd? = null
    var mediationAdapter: String? = null
    val fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d("BaseRewardAd", "onRewardedAdClicked $placement $adUnitId")
            }
            val bundle = buildEventBundle()
            context?.logRemoteEvent("ad_click_c", bundle)
        }

        override fun onAdDismissedFullScreenContent() {
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d("BaseRewardAd", "onRewardedAdClosed $placement $adUnitId")
            }
            val bundle = buildEventBundle()
            context?.logRemoteEvent("ad_close_c", bundle)
            // The listener hears of the close before preload starts the next request.
            listener?.onAdClosed()
            preload()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when ad fails to show.
            val reason = adError.code
            if (isLoggableLevel(Log.WARN)) {
                Log.w(
                    "BaseRewardAd",
                    "onRewardedAdFailedToShow reason $reason $placement $adId"
                )
            }
            // Logged under its own event name with the unit id and error code. The ad is dropped,
            // the listener is told the ad closed, and a new one is preloaded.
            val bundle = Bundle().also {
                it.putString("unit_id", adId)
                it.putInt("errorCode", reason)
            }
            if (activity != null) {
                activity.logRemoteEvent("ad_failed_to_show", bundle)
            }
            rewardedAd = null
            listener?.onAdClosed()
            preload()
        }

        override fun onAdShowedFullScreenContent() {
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d("BaseRewardAd", "onRewardedAdImpression $placement $adUnitId")
            }
            val bundle = buildEventBundle()
            context?.logRemoteEvent("ad_impression_c", bundle)
            listener?.onAdImpression()
            // Cleared after the impression is reported, so isAdLoaded-style checks on this field
            // see no ad once it has been shown.
            rewardedAd = null
        }
    }
    val paidEventListener = RewardedPaidEventListener(activity, adId, this)
    val loadCallback: RewardedAdLoadCallback =
        object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                rewardedAd = null
                val reason = loadAdError.code
                val errorMsg = loadAdError.toString()

                if (isLoggableLevel(Log.WARN)) {
                    Log.w(
                        "BaseRewardAd",
                        "onRewardedAdFailedToLoad, errorMsg:$errorMsg $placement $adUnitId"
                    )
                }
                // Sets the base class's preloadPending flag; no retry policy is consulted here,
                // unlike the interstitial's failure path.
                preloadPending = true

                val bundle = Bundle()
                bundle.putString("unit_id", adUnitId)
                bundle.putInt("errorCode", reason)
                context?.logRemoteEvent("ad_load_fail_c", bundle)

                listener?.onAdFailedToLoad()
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                this@RewardAdWrapper.rewardedAd = rewardedAd

                val responseInfo = rewardedAd.responseInfo
                mediationAdapter = responseInfo?.mediationAdapterClassName

                // Callbacks are attached before the listener is told, so a show begun from
                // onAdLoaded reports its events.
                this@RewardAdWrapper.rewardedAd?.fullScreenContentCallback = fullScreenCallback
                this@RewardAdWrapper.rewardedAd?.onPaidEventListener = paidEventListener

                if (isLoggableLevel(Log.DEBUG)) {
                    Log.d("BaseRewardAd", "onRewardedAdLoaded $placement $adUnitId")
                }

                val bundle = buildEventBundle()
                context?.logRemoteEvent("ad_load_success_c", bundle)

                listener?.onAdLoaded(this@RewardAdWrapper)
            }
        }

    val rewardEarnedListener: OnUserEarnedRewardListener =
        OnUserEarnedRewardListener {
            if (isLoggableLevel(Log.DEBUG)) {
                Log.d("BaseRewardAd", "onRewardedAdOpened $placement $adUnitId")
            }

            listener?.onAdOpened()
        }
}
