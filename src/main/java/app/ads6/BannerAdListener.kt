/*
 * BannerAdListener turns banner SDK callbacks for one BannerAdHolder into holder state changes and
 * reports to the shared AdWrapperBase.eventListener. Every report is tagged with AdFormat.Banner
 * and the holder's placementId. Only load outcomes touch holder state: success makes the view
 * visible and posts Success, and failure resets the state to Idle. Show and auto-refresh events
 * report paid value only when ATAdInfo is present. Callbacks not overridden here stay the
 * inherited no-ops from AdHelper.
 */
package app.ads6

import android.view.View
import app.ads3.AdFormat
import app.ad.AdState
import app.adbase.AdWrapperBase
import adutils.toAdErrorInfo
import adutils.toPaidDetails
import adutils.toPaidValue
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.synerix.android.basead3.exception.AdLoadFailException

class BannerAdListener(val adHolder: BannerAdHolder) : AdHelper() {
    override fun onBannerLoaded() {
        adHolder.adView?.visibility = View.VISIBLE
        adHolder.stateLiveData?.value = AdState.Success(Unit)
        // Load time and the boolean flag are always reported as 0L and false.
        AdWrapperBase.eventListener?.onAdLoadSuccess(AdFormat.Banner, adHolder.placementId, 0L, false)
    }

    override fun onBannerFailed(error: AdError?) {
        // The SDK error and the placement id are wrapped in an AdLoadFailException, which is
        // reported to the listener, not thrown.
        val ad = AdLoadFailException(error.toAdErrorInfo(), adHolder.placementId)
        adHolder.stateLiveData?.value = AdState.Idle
        AdWrapperBase.eventListener?.onAdLoadFailed(
            AdFormat.Banner,
            adHolder.placementId,
            ad
        )
    }

    override fun onBannerClicked(info: ATAdInfo?) {
        AdWrapperBase.eventListener?.onAdClicked(AdFormat.Banner, adHolder.placementId)
    }

    override fun onBannerShow(info: ATAdInfo?) {
        val placementId = adHolder.placementId
        AdWrapperBase.eventListener?.onAdShowStart(AdFormat.Banner, placementId)
        // onAdShowStart fires on every show, but revenue is reported only when info is non-null.
        if (info != null) {
            val valueInfo = info.toPaidValue()
            val impressionData = info.toPaidDetails()
            AdWrapperBase.eventListener?.onAdPaid(AdFormat.Banner, placementId, valueInfo, impressionData)
        }
    }

    override fun onBannerClose(info: ATAdInfo?) {
        AdWrapperBase.eventListener?.onAdClosed(AdFormat.Banner, adHolder.placementId)
    }

    /**
     * An auto-refresh reports only revenue; it sends no show-start event and leaves holder state
     * unchanged.
     */
    override fun onBannerAutoRefreshed(info: ATAdInfo?) {
        if (info != null) {
            val valueInfo = info.toPaidValue()
            val impressionData = info.toPaidDetails()
            AdWrapperBase.eventListener?.onAdPaid(
                AdFormat.Banner,
                adHolder.placementId,
                valueInfo,
                impressionData
            )
        }
    }
}
