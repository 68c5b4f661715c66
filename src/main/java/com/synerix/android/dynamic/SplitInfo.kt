/*
 * Package, class, extras and install session id for launching a split activity.
 */
package com.synerix.android.dynamic

import android.os.Bundle
import androidx.annotation.Keep

@Keep
data class SplitInfo(
    val packageName: String,
    var className: String,
    var args: Bundle? = null,
    var sessionId: Int? = -1
)
