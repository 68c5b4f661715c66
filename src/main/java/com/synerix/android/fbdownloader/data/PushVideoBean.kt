/*
 * Describes one pushed video by its author and icon string, plus its cover and video urls.
 */
package com.synerix.android.fbdownloader.data

import androidx.annotation.Keep

@Keep
data class PushVideoBean(
    val icon: String,
    val author: String,
    val coverUrl: String,
    val videoUrl: String
)
