/*
 * Reloads the web view's current page. The context argument is accepted but not used.
 */
@file:JvmName("WebNavigation")

package web

import android.content.Context
import android.webkit.WebView

/**
 * A story link that would leave for the site's app stays in the browser: the web view shows the
 * page again instead.
 */
@Suppress("UNUSED_PARAMETER")
fun openWebView(context: Context, webView: WebView) {
    webView.reload()
}
