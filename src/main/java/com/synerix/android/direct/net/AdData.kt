/*
 * Ad payload with an optional token, a source and nullable targets.
 */
package com.synerix.android.direct.net

import androidx.annotation.Keep

@Keep
data class AdData(
    val token: String?,
    val source: String,
    val targets: List<AdTarget>?
)
