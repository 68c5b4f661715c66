/*
 * A WebView whose overscroll-mode setter catches and discards any Exception thrown while the
 * platform applies the mode.
 */
package com.synerix.android.fbdownloader.ui.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView : WebView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun setOverScrollMode(overScrollMode: Int) {
        try {
            super.setOverScrollMode(overScrollMode)
        } catch (ignored: Exception) {
        }
    }
}
