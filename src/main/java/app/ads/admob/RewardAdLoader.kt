/*
 * Adapts a RewardAdWrapper to AdLoader: load asks RewardedAd.load for the wrapper's unit id and
 * sends results to the wrapper's loadCallback. isLoading returns false in every case, so no
 * request is ever reported as in flight.
 */
package app.ads.admob

import android.util.Log
import app.ads.loader.AdLoader
import adlog.isLoggableLevel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardAdLoader(
    val wrapper: RewardAdWrapper
) : AdLoader {

    override fun load() {
        if (isLoggableLevel(Log.DEBUG)) {
            Log.d("BaseRewardAd", "loadAd ${wrapper.placement} ${wrapper.adUnitId}")
        }

        RewardedAd.load(
            wrapper.context,
            wrapper.adUnitId,
            AdRequest.Builder().build(),
            wrapper.loadCallback
        )
    }

    override fun isLoading(): Boolean {
        return false
    }

}
