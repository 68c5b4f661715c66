/*
 * Gives every ATRewardVideoListener callback an empty body. A subclass handed to a TopOn reward
 * video ad reacts only to what it overrides, and the other callbacks are silently dropped.
 */
package app.ad.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener

/**
 * No-op reward video listener, so subclasses override only the callbacks they need.
 */
open class EmptyCallback : ATRewardVideoListener {
    override fun onRewardedVideoAdLoaded() {}

    /**
     * Declared with a non-null error, unlike the play callbacks, whose arguments may be null.
     */
    override fun onRewardedVideoAdFailed(error: AdError) {}

    override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {}

    override fun onRewardedVideoAdClosed(info: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {}

    override fun onReward(info: ATAdInfo?) {}
}
