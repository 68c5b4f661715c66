package com.synerix.android.fbdownloader.data

import androidx.annotation.Keep
import app.ads.CrossPromoIcons

/**
 * resId is typed Any because it may be a bundled icon or the remote icon string.
 */
@Keep
data class MenuAdBean(
    val icon: String,
    val name: String,
    val url: String,
    val showAdIcon: Boolean
) {
    // Bundled icon for the promoted url, falling back to the remote icon
    val resId: Any
        get() = CrossPromoIcons.iconFor(url) ?: icon
}
