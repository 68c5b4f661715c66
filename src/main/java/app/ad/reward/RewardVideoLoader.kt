/*
 * Loads a reward video by suspending until the SDK's load callback fires; with no SDK object it
 * returns null at once.
 */
package app.ad.reward

import adplatform.AdPlatform
import app.ads3.AdFactory
import app.ads3.AdFormat
import com.anythink.rewardvideo.api.ATRewardVideoAd
import kotlinx.coroutines.suspendCancellableCoroutine

class RewardVideoLoader(adPlatformImpl: AdPlatform, val adFormat: AdFormat, val adImpl: ATRewardVideoAd?) : AdFactory<RewardVideoAd>(adPlatformImpl, adFormat) {

    override suspend fun requestAd(adUnitId: String): RewardVideoAd? = adImpl?.let { ad ->
         suspendCancellableCoroutine { continuation ->
            ad.setAdListener(RewardLoadCallback(continuation, this, adUnitId))
            ad.load()
            continuation.invokeOnCancellation(LoadCancelHandler())
        }
    }

}
