/*
 * Loads one splash ad by suspending until SplashLoadCallback resumes with an adapter or a failure;
 * a null splashAd yields null without loading.
 */
package app.ads.splash

import adplatform.AdPlatform
import app.ads3.AdFactory
import app.ads3.AdFormat
import com.anythink.splashad.api.ATSplashAd
import kotlinx.coroutines.suspendCancellableCoroutine

class SplashLoader(
  adPlatformImpl: AdPlatform,
  val adType: AdFormat,
  val splashAd: ATSplashAd?) : AdFactory<SplashAdapter>(adPlatformImpl, adType) {
  override suspend fun requestAd(adUnitId: String): SplashAdapter? {
    splashAd ?: return null
    return suspendCancellableCoroutine { continuation ->
      splashAd.setAdListener(
        SplashLoadCallback(continuation, this@SplashLoader, adUnitId)
      )
      splashAd.loadAd()
      // On cancellation, SplashTimeoutHandler is invoked; its invoke does nothing, so the
      // ATSplashAd and its listener stay as they are.
      continuation.invokeOnCancellation(SplashTimeoutHandler(1))
    }
  }

}
