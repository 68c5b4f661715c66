/*
 * Maps cross-promoted package names to their mipmap icons. iconFor scans the map in insertion
 * order and returns the icon of the first package name found anywhere inside the given url. When
 * nothing matches, it logs the url and returns null.
 */
package app.ads

import androidx.annotation.DrawableRes
import logging.Logger2
import facebook.video.downloader.savefrom.fb.R

object CrossPromoIcons {
   private val packageIconMap: MutableMap<String, Int> = linkedMapOf(
        "video.editor.videomaker.effects.fx" to R.mipmap.ad_shortcut,
        "video.downloader.videodownloader.tube" to R.mipmap.ad_all3,
        "twittervideodownloader.twitter.videoindir.savegif.twdown" to R.mipmap.ad_twd,
        "com.internet.speedtest.check.wifi.meter" to R.mipmap.ad_speedtest,
        "facebook.video.downloader.savefrom.fb" to R.mipmap.ad_fbd,
        "tiktok.video.downloader.nowatermark.tiktokdownload" to R.mipmap.ad_tiktok,
        "vidma.video.editor.videomaker" to R.mipmap.ad_vidma_editor,
        "free.video.downloader.converter.music" to R.mipmap.ad_all1,
        "co.quanyong.pinkbird" to R.mipmap.ad_pinkbird,
        "instasaver.instagram.video.downloader.photo" to R.mipmap.ad_ins1,
        "instagram.video.downloader.story.saver" to R.mipmap.ad_ins2,
    )

    @DrawableRes
    fun iconFor(url: String): Int? {
        // For example, a url containing "id=facebook.video.downloader.savefrom.fb" yields
        // R.mipmap.ad_fbd. The first key that matches wins, so the order of the keys decides any
        // overlap.
        packageIconMap.keys.forEach { str ->
            if (url.contains(str)) return packageIconMap[str]
        }
        Logger2.instance.log { "getLocalResId: url: $url" }
        return null
    }
}
