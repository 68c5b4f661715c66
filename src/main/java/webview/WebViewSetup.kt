/*
 * Turns on JavaScript, DOM and database storage, and overview-width layout for a web view. It also
 * lets HTTPS pages load HTTP content in compatibility mode.
 */
package webview

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Settings of the app's browser web views (the browser tab and the login page): scripts and
 * storage on, since the site and the page scripts need them.
 */
object WebViewSetup {
    @JvmStatic
    fun setup(webView: WebView) {
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // Media may start playing without a user tap.
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }
}
