/*
 * Handles a tap on one item in the resolution list for a ResolutionDialog. It notifies the host's
 * listener, logs the click, then starts a download whose type depends on the item's resolution. HD
 * and audio-only items start with no separate audio URL. Any other resolution starts an "mkv"
 * download that pairs the item's video URL with its audio URL. The download icon is animated only
 * when the start succeeds, and the host is dismissed through AdDismisser either way.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import app.adapters.ResolutionAdapter
import app.util.AnalyticsLogger
import ads.AdDismisser
import media.resolution.ResolutionBean

class ResolutionClickListener(val host: ResolutionDialog) : ResolutionAdapter.ResolutionClickListener {
    override fun onItemClick(view: View, bean: ResolutionBean) {
        val dismissListener = host.listener
        dismissListener?.onSdClicked()
        AnalyticsLogger.logEvent(host.getContext(), "tech_fb_item_click", null)
        AnalyticsLogger.logEvent(host.getContext(), "tech_fb_item_click", null)
        val videoUrl = bean.videoUrl
        // The result of startDownload decides whether the icon animation runs below.
        val success = when (bean.resolution) {
            // Marker value of the HD item
            161061273 -> {
                val startSuccess = host.startDownload(videoUrl, "hd", null, true)
                AnalyticsLogger.logEvent(host.getContext(), "click_resolution", Bundle().apply { putString("type", "HD") })
                startSuccess
            }
            // Marker value of the audio-only item
            161061272 -> {
                val startSuccess = host.startDownload(videoUrl, "audio", null, true)
                AnalyticsLogger.logEvent(host.getContext(), "click_resolution", Bundle().apply { putString("type", "AUDIO") })
                startSuccess
            }
            else -> {
                val startSuccess = host.startDownload(
                    videoUrl,
                    "mkv",
                    bean.audioUrl,
                    true
                )
                // A plain resolution is logged as its number plus "P", so 720 is logged as "720P".
                AnalyticsLogger.logEvent(
                    host.getContext(),
                    "click_resolution",
                    Bundle().apply { putString("type", "${bean.resolution}P") }
                )
                startSuccess
            }
        }
        if (success) {
            host.animateDownloadIcon(view)
        }
        // Runs whether or not the download started.
        AdDismisser.dismissAd(host)
    }
}
