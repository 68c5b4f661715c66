/*
 * Callback for the interstitial ad load in ResolutionDialog.startDownload. On a true result it
 * opens VipGuidActivity from DownloadListState.interstitialAd when that is an Activity.
 */
package app.dialogs

import android.app.Activity

import app.ext.isTrue
import app.fblogin.DownloadListState

import com.synerix.android.fbdownloader.member.VipGuidActivity

class VipPromptAction: Function1<Boolean?, Unit> {

    companion object {
        val instance = VipPromptAction()
    }

    override fun invoke(p1: Boolean?) {
        if (p1.isTrue()) {
            val ad = DownloadListState.interstitialAd
            if (ad is Activity) {
                VipGuidActivity.Launcher.launch(ad, "download_video")
            }
        }
    }
}
