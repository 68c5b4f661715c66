/*
 * Owns one cached SDK reward video object, builds loaders around it, and sends its playback
 * callbacks through one shared listener. createFactory reuses the cached object or creates one
 * from the current activity, and onLoaded attaches the listener to each loaded ad. The listener
 * stores a reward when the user earns it. On close it reports that reward to analytics, adds it to
 * the platform's loadState and clears it. Both close and play failure reset the provider.
 */
package app.ad.reward

import adplatform.AdPlatform
import android.content.Context
import app.ad.AdEarnedReward
import app.ads3.Ad2
import app.ads3.AdEntityInfo
import app.ads3.AdFactory
import app.ads3.AdFormat
import app.ads3.AdProvider
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.synerix.android.basead3.SynerixAd
import kotlinx.coroutines.flow.update

class RewardVideoPlatform(context: Context, entityInfo: AdEntityInfo, adPlatformImpl: AdPlatform) : AdProvider<RewardVideoAd>(context, entityInfo, adPlatformImpl) {

    var rewardAd: ATRewardVideoAd? = null
    class RewardVideoPlatformListener(adPlatformImpl: AdPlatform, val rewardPlatform: RewardVideoPlatform, adType: AdFormat, adUnitId: String) : RewardVideoListener(adPlatformImpl, adType, adUnitId) {
        // 用户触发奖励
        override fun onReward(adInfo: ATAdInfo?) {
            // Missing reward info falls back to an empty name and an amount of 1.
            val reward = AdEarnedReward(adInfo?.scenarioRewardName ?: "", adInfo?.scenarioRewardNumber ?: 1)
            (rewardPlatform.ad as RewardVideoAd?)?.reward = reward
        }
        override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
            super.onRewardedVideoAdClosed(adInfo)
            rewardPlatform.run {
                (ad as RewardVideoAd?)?.let { currentAd ->
                    currentAd.reward?.let {
                        platform.analytics?.onAdRewarded(adType, adUnitId, it)
                        platform.loadState.update { e ->
                            e + it
                        }
                    }
                    currentAd.reward = null
                }
                reset()
            }
        }

        override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
            super.onRewardedVideoAdPlayFailed(error, adInfo)
            rewardPlatform.reset()
        }
    }

    val listener: RewardVideoPlatformListener

    init {
        // Every ad this provider loads shares this single listener instance.
        listener = RewardVideoPlatformListener(adPlatformImpl, this, entityInfo.adType, adUnitId)
    }

    override fun createFactory(): AdFactory<RewardVideoAd> {
        // If no activity is current, the loader receives null and its requestAd returns null.
        return RewardVideoLoader(platform, adType, rewardAd ?: run {
            SynerixAd.getCurrentActivity()?.let {
                rewardAd = ATRewardVideoAd(it, adUnitId)
                return@run rewardAd
            }
        })
    }

    override fun onLoaded(ad: RewardVideoAd) {
        (ad as RewardVideoAd).run {
            adImpl.setAdListener(this@RewardVideoPlatform.listener)
            listener = this@RewardVideoPlatform.listener
        }
    }

    override fun release() {
        super.release()
        // Clearing the cached SDK object makes the next createFactory build a new one.
        rewardAd = null
    }

}
