/*
 * Holds an image's name and URL, with a mutable size that stays 0 unless set.
 */
package com.synerix.android.fbdownloader.js

import androidx.annotation.Keep

@Keep
data class FBImage(
    val name: String,
    val imageUrl: String,
    var size: Long = 0L,
) {
    override fun toString(): String {
        return "FBImage(name='$name', imageUrl='$imageUrl', size=$size)"
    }
}
