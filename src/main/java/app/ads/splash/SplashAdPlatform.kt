/*
 * Provides splash ads through AdProvider. createFactory builds one ATSplashAd for the current
 * activity and hands it to a SplashLoader. onLoaded attaches the shared SplashDismissListener to
 * each loaded SplashAdapter. The same ATSplashAd is reused across loads until release clears it.
 * On dismiss or show failure, the listener removes the splash container from the decor view and
 * calls owner.reset().
 */
package app.ads.splash

import adplatform.AdPlatform
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads3.AdEntityInfo
import app.ads3.AdFormat
import app.ads3.AdProvider
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.synerix.android.basead3.SynerixAd
import facebook.video.downloader.savefrom.fb.R

class SplashAdPlatform(
    context: Context,
    entityInfo: AdEntityInfo,
    adPlatformImpl: AdPlatform
) : AdProvider<SplashAdapter>(context, entityInfo, adPlatformImpl) {

    var splashAd: ATSplashAd? = null

    /**
     * One listener instance serves every loaded ad, so its isShowing flag is shared across them.
     */
    val listener: SplashShowListener =
        SplashDismissListener(adPlatformImpl, this, adType, adUnitId)

    override fun createFactory(): SplashLoader {
        if (splashAd == null) {
            val activity = SynerixAd.getCurrentActivity()
            // Without an activity, no ATSplashAd can be built; the loader gets null, so requestAd
            // returns null, and splashAd stays null so the next call tries again.
            activity ?: return SplashLoader(platform, adType, null)
            splashAd = ATSplashAd(
                activity, adUnitId, null
            )
        }
        return SplashLoader(platform, adType, splashAd)
    }

    override fun release() {
        super.release()
        splashAd = null
    }

    override fun onLoaded(ad: SplashAdapter) {
        // Replaces the load callback that SplashLoader set with the show listener. It also stores
        // the listener so SplashAdapter.isBlocked can read isShowing.
        ad.splashAd.setAdListener(listener)
        ad.splashListener = listener
    }

    class SplashDismissListener(
        platform: AdPlatform,
        val owner: SplashAdPlatform,
        adType: AdFormat,
        adUnitId: String
    ) :
        SplashShowListener(platform, adType, adUnitId) {
        override fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
            super.onAdDismiss(info, extraInfo)
            // The container is looked up only while owner.ad is non-null. A missing activity,
            // decor view or container just skips the cleanup, and reset still runs.
            if (owner.ad != null) run {
                val activity = SynerixAd.getCurrentActivity() ?: return@run
                val window = activity.window
                val group: ViewGroup = window.decorView as? ViewGroup? ?: return@run
                // Errors while removing views are printed and not rethrown, so owner.reset() is
                // still reached.
                kotlin.runCatching {
                    val adContainer =
                        group.findViewById<View>(R.id.splash_ad_container) as? ViewGroup
                            ?: return@runCatching
                    adContainer.removeAllViews()
                    adContainer.visibility = View.GONE
                    group.removeView(adContainer)
                }.onFailure {
                    it.printStackTrace()
                }
            }

            owner.reset()
        }

        override fun onNoAdError(err: AdError?) {
            super.onNoAdError(err)
            owner.reset()
        }
    }
}
