package com.synerix.android.fbdownloader.data

import androidx.annotation.Keep
import app.ads.CrossPromoIcons

/**
 * resId yields the bundled icon when one exists for url, otherwise the icon string, so callers
 * must accept either type.
 */
@Keep
data class IconAdBean(
    val icon: String,
    val url: String
) {
    // Bundled icon for the promoted url, falling back to the remote icon
    val resId: Any
        get() = CrossPromoIcons.iconFor(url) ?: icon
}
