/*
 * Receives the interstitial ad result and opens VipGuidActivity with the source tag download_img,
 * but only when isTrue() holds and DownloadListState.interstitialAd is an Activity.
 */
package app.dialogs

import android.app.Activity
import app.ext.isTrue
import app.fblogin.DownloadListState
import com.synerix.android.fbdownloader.member.VipGuidActivity

internal object VipGuideCallback : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        if (it.isTrue()) {
            (DownloadListState.interstitialAd as? Activity)?.let { activity ->
                VipGuidActivity.start(activity, "download_img")
            }
        }
    }
}
