/*
 * Pairs a target activity name with the list of pushed videos it carries.
 */
package com.synerix.android.fbdownloader.data

import androidx.annotation.Keep

@Keep
data class PushDataBean(
    val targetActivity: String,
    val videos: List<PushVideoBean>
)
