/*
 * A WebView built from a configuration context, whose overscroll-mode setter discards any
 * Exception thrown by the platform call.
 */
package com.synerix.android.fbdownloader.ui.view.webview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView

// The WebView is created from a context with a default Configuration
internal class LollipopFixedWebView : WebView {
    constructor(context: Context) : super(context.createConfigurationContext(Configuration()))
    constructor(context: Context, attrs: AttributeSet) : super(context.createConfigurationContext(Configuration()), attrs)

    /**
     * Any Exception raised here is silently dropped. The requested mode may then not be applied,
     * and callers are not told.
     */
    override fun setOverScrollMode(overScrollMode: Int) {
        try {
            super.setOverScrollMode(overScrollMode)
        } catch (ignored: Exception) {
        }
    }
}
