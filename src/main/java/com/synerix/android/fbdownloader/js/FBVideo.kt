/*
 * Describes one video: name, source, optional id, video and audio URLs, live flag, thumbnail, and
 * optional extra-quality URLs keyed by integer.
 */
package com.synerix.android.fbdownloader.js

import androidx.annotation.Keep

@Keep
data class FBVideo(
    val name: String,
    val from: String,
    val videoID: String? = "",
    val videoURL: String,
    val isLive: Boolean,
    val thumb: String? = "",
    var queryUrl: String,
    var audioUrl: String? = "",
    var otherQualityMap: HashMap<Int, String>? = null,
)
