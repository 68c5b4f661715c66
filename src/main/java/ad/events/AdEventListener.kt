package ad.events

import app.ad.AdEarnedReward
import app.ad.AdImpressionData
import app.ad.AdValueInfo
import app.ads3.AdFormat
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException

/**
 * Receives the ad events of the ad3 path; every callback does nothing unless overridden.
 */
open class AdEventListener {

    open fun onAdLoadStart(adType: AdFormat, adUnitId: String) {}

    /**
     * [loadTime] is the request time in milliseconds; [isRetry] tells whether an earlier attempt failed.
     */
    open fun onAdLoadSuccess(adType: AdFormat, adUnitId: String, loadTime: Long, isRetry: Boolean) {}

    open fun onAdLoadFailed(adType: AdFormat, adUnitId: String, mAdError: AdLoadFailException) {}

    open fun onAdShowStart(adType: AdFormat, adUnitId: String) {}

    open fun onAdShowFailed(adType: AdFormat, adUnitId: String, error: AdShowFailException) {}

    open fun onAdPaid(
        adType: AdFormat, adUnitId: String,
        adValueInfo: AdValueInfo?, impressionData: AdImpressionData?
    ) {}

    open fun onAdClicked(adType: AdFormat, adUnitId: String) {}

    open fun onAdClosed(adType: AdFormat, adUnitId: String) {}

    open fun onAdRewarded(adType: AdFormat, adUnitId: String, rewardItem: AdEarnedReward) {}
}
