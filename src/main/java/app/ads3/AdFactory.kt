/*
 * Loads one ad of a given format through the subclass's requestAd, trying up to maxAttemptCount
 * times. Each attempt first waits for platform initialization, then reports start and, on a
 * non-null ad, success with timing to the platform's analytics. Cancellation of the calling
 * coroutine ends the loop with null.
 */
package app.ads3

import android.content.Context
import adplatform.AdPlatform
import com.synerix.android.basead3.exception.AdLoadFailException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

public abstract class AdFactory<T : Ad2>(
    val adPlatformImpl: AdPlatform,
    private val adType: AdFormat,
) {
    public suspend fun load(context: Context, adUnitId: String, maxAttemptCount: Int): T? {
        for (attemptCount in 0 until maxAttemptCount) {
            if (!coroutineContext.isActive) {
                return null
            }
            adPlatformImpl.waitInitSuccess()
            val begin = System.currentTimeMillis()
            adPlatformImpl.analytics?.onAdLoadStart(adType, adUnitId)
            val adEntity = try {
                requestAd(adUnitId)
            } catch (e: Throwable) {
                // Only an AdLoadFailException on the last attempt is reported and rethrown; any
                // other throwable, or any failure on an earlier attempt, counts as a null result
                // and the loop moves on.
                if (attemptCount == maxAttemptCount - 1) {
                    if (e is AdLoadFailException) {
                        adPlatformImpl.analytics?.onAdLoadFailed(adType, adUnitId, e)
                        throw e
                    }
                }
                null
            }
            val dt = System.currentTimeMillis() - begin
            if (adEntity != null) {
                // The final flag is true when the ad came on a retry, e.g. success at attemptCount
                // 1 of 3.
                adPlatformImpl.analytics?.onAdLoadSuccess(adType, adUnitId, dt, attemptCount > 0)
                return adEntity
            }
        }
        // Reached when maxAttemptCount is 0 or less, or every attempt gave null.
        return null
    }

    protected abstract suspend fun requestAd(adUnitId: String): T?
}
