/*
 * Holds a toast's message, start time, mutable keep time and bottom-placement flag.
 */
package com.synerix.android.fbdownloader.toast

import androidx.annotation.Keep

@Keep
data class ToastBean(val message: CharSequence?, val startTime: Long, var keepTime: Long, val showBottom: Boolean) {
    companion object
}
