/*
 * Wraps a loaded SDK reward video as a GuardedAd: it is valid while the SDK reports it ready and
 * blocked while its listener is playing, and it holds any earned reward until the close callback
 * uses it.
 */
package app.ad.reward

import app.ad.AdEarnedReward
import app.ads3.AdFormat
import app.ads5.GuardedAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.synerix.android.basead3.SynerixAd

class RewardVideoAd(adType: AdFormat, adUnitId: String, val adImpl: ATRewardVideoAd) : GuardedAd(adType, adUnitId) {
    var listener: RewardVideoListener? = null
    var reward: AdEarnedReward? = null
    override fun isValid(): Boolean =
        adImpl.isAdReady
    override fun isBlocked(): Boolean =
        listener?.isPlaying == true
    /**
     * With no current activity, nothing is shown and false is returned.
     */
    override fun canShow(): Boolean = SynerixAd.getCurrentActivity()?.let {
        adImpl.show(it)
        return true
    } ?: false

    override fun destroy() {
        adImpl.setAdListener(null)
        listener = null
    }

}
