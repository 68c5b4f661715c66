/*
 * Mirrors its image horizontally, by rotating it 180 degrees around the Y axis, when the first
 * configured locale is right-to-left.
 */
package com.synerix.android.fbdownloader.ui.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import compat.LocaleCompat

class RtlCompatImageView(context: Context, attr: AttributeSet?) : AppCompatImageView(context, attr) {
    init {
        // API 24 and later read the first entry of the locale list; older releases use the single
        // configuration locale.
        val locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                LocaleCompat.firstLocale(context.resources.configuration.locales)
            else context.resources.configuration.locale
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
            rotationY = 180f
        }
    }
}
