/*
 * Turns ATSplashAd load events into the result of a suspended coroutine. A load without timeout
 * resumes it with a new SplashAdapter; a timeout or no-ad error resumes it with
 * AdLoadFailException.
 */
package app.ads.splash

import adutils.toAdErrorInfo
import app.ad.error.AdErrorInfo
import com.anythink.core.api.AdError
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SplashLoadCallback(
    val continuation: CancellableContinuation<SplashAdapter?>,
    val request: SplashLoader,
    val adUnitId: String
) : BaseSplashListener() {

    override fun onAdLoaded(isTimeout: Boolean) {
        if (!isTimeout) {
            // splashAd!! holds because SplashLoader installs this callback only after checking
            // that splashAd is non-null.
            continuation.resume(
                SplashAdapter(
                    request.adType,
                    adUnitId,
                    request.adPlatformImpl,
                    request.splashAd!!
                )
            )
        } else continuation.resumeWithException(
            AdLoadFailException(
                AdErrorInfo(-999, "Timeout"),
                adUnitId
            )
        )
    }

    /**
     * Resuming the continuation a second time throws, so only one of these events may fire per
     * load.
     */
    override fun onNoAdError(err: AdError?) {
        continuation.resumeWithException(
            AdLoadFailException(
                err.toAdErrorInfo(),
                adUnitId
            )
        )
    }
}
