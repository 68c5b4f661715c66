/*
 * A FrameLayout whose only addition is a slot for the ad holder; the JvmOverloads constructors let
 * it be inflated from XML.
 */
package com.synerix.android.basead3.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.adbase.AdWrapperBase

/**
 * The layouts' slot for a TopOn banner: a FrameLayout that keeps the holder of the banner shown
 * in it, so a loader can pause, resume and release it.
 */
class BannerAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var adHolder: AdWrapperBase? = null
}
