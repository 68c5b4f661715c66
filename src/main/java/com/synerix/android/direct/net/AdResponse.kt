/*
 * Reply holding a status code, a message and one AdData.
 */
package com.synerix.android.direct.net

import androidx.annotation.Keep

@Keep
data class AdResponse(
    val code: Int,
    val msg: String,
    val data: AdData,
)
