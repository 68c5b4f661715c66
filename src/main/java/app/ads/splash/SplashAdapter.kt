/*
 * Wraps a loaded ATSplashAd as a GuardedAd. It is valid while the SDK reports the ad ready, and
 * blocked while its show listener says a splash is on screen. canShow both checks whether a show
 * may happen and performs it.
 */
package app.ads.splash

import adplatform.AdPlatform
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads3.AdFormat
import app.ads5.GuardedAd
import com.anythink.splashad.api.ATSplashAd
import com.synerix.android.basead3.SynerixAd
import facebook.video.downloader.savefrom.fb.R

class SplashAdapter :
    GuardedAd {
    val platformImpl: AdPlatform
    val splashAd: ATSplashAd
    var splashListener: SplashShowListener? = null

    constructor(adType: AdFormat, adUnitId: String, platformImpl: AdPlatform, adImpl: ATSplashAd) : super(adType, adUnitId) {
        this.platformImpl = platformImpl
        this.splashAd = adImpl
    }

    override fun isValid(): Boolean =
        splashAd.isAdReady

    override fun canShow(): Boolean {
        // A non-empty pendingCallbacks set refuses the show; SplashShowListener.onAdShow fills
        // that set.
        if (!platformImpl.pendingCallbacks.isEmpty()) return false
        val activity = SynerixAd.getCurrentActivity() ?: return false
        val decorView = activity.window.decorView
        val group: ViewGroup = decorView as? ViewGroup ?: return false
        kotlin.runCatching {
            val adContainer =
                FrameLayout(activity).apply {
                    id = R.id.splash_ad_container
                }
            // Adds a full-size container (-1 is MATCH_PARENT) under the id that
            // SplashDismissListener later looks up and removes.
            group.addView(adContainer, FrameLayout.LayoutParams(-1, -1).apply {
                gravity = Gravity.BOTTOM
            })
            splashAd.show(activity, adContainer)
            // Returns straight from canShow out of the inline lambda. If addView or show throws,
            // the trace is printed and the code falls through to false.
            return true
        }.onFailure {
            it.printStackTrace()
        }
        return false
    }

    override fun isBlocked(): Boolean =
        splashListener?.isShowing == true

    override fun destroy() {
        splashAd.setAdListener(null)
        splashListener = null
    }
}
