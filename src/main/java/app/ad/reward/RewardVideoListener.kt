/*
 * Base SDK listener for reward videos that tracks playback and reports show, paid, click, failure
 * and close events to the platform analytics. Play start sets isPlaying and adds the format to
 * pendingCallbacks. Play failure and close clear the flag and remove the format, so each start
 * should end in one of them. Load and play-end callbacks are final no-ops. Subclasses supply
 * onReward and may extend failure and close.
 */
package app.ad.reward

import adplatform.AdPlatform
import app.ads3.AdFormat
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.synerix.android.basead3.exception.AdShowFailException
import adutils.toAdErrorInfo
import adutils.toPaidDetails
import adutils.toPaidValue

abstract class RewardVideoListener(val platform: AdPlatform, val adType: AdFormat, val adUnitId: String) : ATRewardVideoListener {
    /**
     * RewardVideoAd.isBlocked reads this to refuse a second show while a video plays.
     */
    var isPlaying = false

    final override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
        isPlaying = true
        platform.pendingCallbacks.add(adType)
        platform.analytics?.onAdShowStart(adType, adUnitId)
        // Revenue is reported only when the SDK passes ad info.
        adInfo?.let {
            platform.analytics?.onAdPaid(adType, adUnitId, it.toPaidValue(), it.toPaidDetails())
        }
    }
    final override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {

    }
    final override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
        platform.analytics?.onAdClicked(adType, adUnitId)
    }
    override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
        isPlaying = false
        platform.pendingCallbacks.remove(adType)
        val e = AdShowFailException(error.toAdErrorInfo(), adUnitId)
        platform.analytics?.onAdShowFailed(adType, adUnitId, e)
    }
    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
        isPlaying = false
        platform.pendingCallbacks.remove(adType)
        platform.analytics?.onAdClosed(adType, adUnitId)
    }
    final override fun onRewardedVideoAdLoaded() {

    }
    final override fun onRewardedVideoAdFailed(error: AdError?) {

    }
}
