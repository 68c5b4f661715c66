package com.synerix.android.fbdownloader.data

import androidx.annotation.Keep
import app.ads.CrossPromoIcons

@Keep
data class BannerAdBean(
    val icon: String,
    val title: String,
    val desc: String,
    val cta: String,
    val url: String,
    val showAdIcon: Boolean
) {
    // Bundled icon for the promoted url, falling back to the remote icon
    val resId: Any
        get() = CrossPromoIcons.iconFor(url) ?: icon
}
