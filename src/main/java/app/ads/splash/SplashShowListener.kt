/*
 * Tracks a splash ad while it is on screen and reports show, paid, click, close and show-failure
 * events to the platform's analytics. onAdShow sets isShowing and adds the ad type to
 * pendingCallbacks; dismiss and no-ad error clear both. That is what gates SplashAdapter.canShow
 * and isBlocked. The load events are final and do nothing.
 */
package app.ads.splash

import adplatform.AdPlatform
import adutils.toAdErrorInfo
import adutils.toPaidDetails
import adutils.toPaidValue
import app.ads3.AdFormat
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.synerix.android.basead3.exception.AdShowFailException

open class SplashShowListener(val adPlatformImpl: AdPlatform, val adType: AdFormat, val adUnitId: String) :
    ATSplashAdListener {
    var isShowing = false

    final override fun onAdLoaded(isTimeout: Boolean) {
        // 只在显示时监听
    }

    override fun onNoAdError(err: AdError?) {
        isShowing = false
        adPlatformImpl.pendingCallbacks.remove(adType)
        val exception = AdShowFailException(err.toAdErrorInfo(), adUnitId)
        adPlatformImpl.analytics?.onAdShowFailed(adType, adUnitId, exception)
    }

    final override fun onAdLoadTimeout() {
        // 只在显示时监听
    }

    final override fun onAdShow(info: ATAdInfo?) {
        isShowing = true
        adPlatformImpl.pendingCallbacks.add(adType)
        adPlatformImpl.analytics?.onAdShowStart(adType, adUnitId)

        // Revenue is reported only when the SDK passes ad info, while show start is reported
        // either way.
        info ?: return
        adPlatformImpl.analytics?.onAdPaid(adType, adUnitId, info.toPaidValue(), info.toPaidDetails())
    }

    final override fun onAdClick(info: ATAdInfo?) {
        adPlatformImpl.analytics?.onAdClicked(adType, adUnitId)
    }

    override fun onAdDismiss(info: ATAdInfo?, atSplashAdExtraInfo: ATSplashAdExtraInfo?) {
        isShowing = false
        adPlatformImpl.pendingCallbacks.remove(adType)

        adPlatformImpl.analytics?.onAdClosed(adType, adUnitId)
    }
}
