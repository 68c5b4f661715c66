/*
 * Connects the SDK's load callbacks to a suspended coroutine. A load resumes it with a
 * RewardVideoAd around the loader's SDK object; a failure resumes it with an AdLoadFailException
 * carrying the unit id.
 */
package app.ad.reward

import app.ad.listener.EmptyCallback
import com.anythink.core.api.AdError
import com.synerix.android.basead3.exception.AdLoadFailException
import adutils.toAdErrorInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RewardLoadCallback(val continuation: CancellableContinuation<RewardVideoAd>, val loader: RewardVideoLoader, val adUnitId: String) : EmptyCallback() {
    override fun onRewardedVideoAdLoaded() {
        // adImpl is non-null here because requestAd installs this callback only on a non-null SDK
        // object.
        val ad = RewardVideoAd(loader.adFormat, adUnitId, loader.adImpl!!)
        continuation.resume(ad)
    }

    override fun onRewardedVideoAdFailed(error: AdError) {
        continuation.resumeWithException(AdLoadFailException(error.toAdErrorInfo(), adUnitId))
    }
}
