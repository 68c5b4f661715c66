/*
 * Immutable record of one promoted app: its display name, icon string and target url.
 */
package com.synerix.android.fbdownloader.data

import androidx.annotation.Keep

@Keep
data class AdBean(
    val name: String,
    val icon: String,
    val url: String
)
