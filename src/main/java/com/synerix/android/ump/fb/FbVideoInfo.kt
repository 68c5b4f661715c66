/*
 * Mutable holders of one parse result; every field starts null and duration starts at 0.
 */
package com.synerix.android.ump.fb

/**
 * What a video page offers: title, thumbnail, the SD and HD addresses, the audio stream, other
 * resolutions by height (video-only streams, merged with the audio), and the duration in seconds.
 */
open class FbVideoInfo {
    var title: String? = null
    var thumbnail: String? = null
    var url: String? = null
    var hdUrl: String? = null
    var audioUrl: String? = null
    /**
     * Keys are stream heights, for example 720 mapped to that stream's address.
     */
    var resolutions: Map<Int, String>? = null
    var duration: Long = 0L

    override fun toString(): String {
        return "FbVideoInfo(title=$title, thumbnail=$thumbnail, url=$url, hdUrl=$hdUrl, " +
                "audioUrl=$audioUrl, resolutions=$resolutions, duration=$duration)"
    }
}

/**
 * A parsed video with the site it came from.
 */
class FbMediaInfo : FbVideoInfo() {
    /**
     * source is not part of the inherited toString, so it never appears in the printed text.
     */
    var source: String? = null
}
