package ad.topon

import adplatform.AdPlatform
import adutils.toAdErrorInfo
import adutils.toPaidDetails
import adutils.toPaidValue
import android.content.Context
import app.ads3.AdEntityInfo
import app.ads3.AdFactory
import app.ads3.AdFormat
import app.ads3.AdProvider
import app.ads5.GuardedAd
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.synerix.android.basead3.SynerixAd
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A loaded TopOn interstitial; shown on the current activity, blocked while one is on screen.
 */
class InterstitialAd(adType: AdFormat, adUnitId: String, val adImpl: ATInterstitial) : GuardedAd(adType, adUnitId) {
    var listener: InterstitialAdProvider.ShowListener? = null

    override fun isValid(): Boolean = adImpl.isAdReady

    override fun isBlocked(): Boolean = listener?.isShowing == true

    /**
     * The ad is shown as a side effect here; false only when there is no current activity.
     */
    override fun canShow(): Boolean = SynerixAd.getCurrentActivity()?.let {
        adImpl.show(it)
        true
    } ?: false

    override fun destroy() {
        adImpl.setAdListener(null)
        listener = null
    }
}

/**
 * Loads TopOn interstitials for one unit, reusing one ATInterstitial; after a close or a failed
 * show the next ad is loaded.
 */
class InterstitialAdProvider(context: Context, info: AdEntityInfo, adPlatformImpl: AdPlatform) :
    AdProvider<InterstitialAd>(context, info, adPlatformImpl) {

    private var interstitial: ATInterstitial? = null

    val listener = ShowListener()

    override fun createFactory(): AdFactory<InterstitialAd> =
        InterstitialLoader(platform, adType, interstitial ?: ATInterstitial(context, adUnitId).also { interstitial = it })

    override fun onLoaded(loaded: InterstitialAd) {
        loaded.adImpl.setAdListener(listener)
        loaded.listener = listener
    }

    override fun release() {
        super.release()
        interstitial = null
    }

    /**
     * Reports the shown ad's events; while it shows, other ads wait (pendingCallbacks).
     */
    inner class ShowListener : ATInterstitialListener {
        var isShowing = false

        override fun onInterstitialAdLoaded() {}

        override fun onInterstitialAdLoadFail(error: AdError?) {}

        override fun onInterstitialAdShow(info: ATAdInfo?) {
            isShowing = true
            platform.pendingCallbacks.add(adType)
            platform.analytics?.onAdShowStart(adType, adUnitId)
            info ?: return
            platform.analytics?.onAdPaid(adType, adUnitId, info.toPaidValue(), info.toPaidDetails())
        }

        override fun onInterstitialAdClicked(info: ATAdInfo?) {
            platform.analytics?.onAdClicked(adType, adUnitId)
        }

        override fun onInterstitialAdClose(info: ATAdInfo?) {
            isShowing = false
            platform.pendingCallbacks.remove(adType)
            platform.analytics?.onAdClosed(adType, adUnitId)
            reset()
        }

        override fun onInterstitialAdVideoError(error: AdError?) {
            isShowing = false
            platform.pendingCallbacks.remove(adType)
            platform.analytics?.onAdShowFailed(adType, adUnitId, AdShowFailException(error.toAdErrorInfo(), adUnitId))
            reset()
        }
    }

    class InterstitialLoader(adPlatformImpl: AdPlatform, private val adType: AdFormat, private val adImpl: ATInterstitial) :
        AdFactory<InterstitialAd>(adPlatformImpl, adType) {

        override suspend fun requestAd(adUnitId: String): InterstitialAd? =
            suspendCancellableCoroutine { continuation ->
                adImpl.setAdListener(object : ATInterstitialListener {
                    override fun onInterstitialAdLoaded() {
                        continuation.resume(InterstitialAd(adType, adUnitId, adImpl))
                    }

                    override fun onInterstitialAdLoadFail(error: AdError?) {
                        continuation.resumeWithException(AdLoadFailException(error.toAdErrorInfo(), adUnitId))
                    }

                    override fun onInterstitialAdShow(info: ATAdInfo?) {}

                    override fun onInterstitialAdClicked(info: ATAdInfo?) {}

                    override fun onInterstitialAdClose(info: ATAdInfo?) {}

                    override fun onInterstitialAdVideoError(error: AdError?) {}
                })
                adImpl.load()
            }
    }
}
