/*
 * Drives the login WebView. Each page that starts loading gets a bundled assets script injected,
 * and login help views are toggled when a Facebook login page loads. Cookies are flushed after
 * each page, every resource request refreshes the shared login state, and clicked links stay in
 * this WebView.
 */
package app.login.web

import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.fblogin.FbLoginState
import web.openWebView
import prefs.PrefsStore
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream

class LoginWebViewClient(
    val activity: LoginActivity,
    val webView: WebView
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        CookieManager.getInstance().flush()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.binding.run {
            // On either login page both bars are shown. Elsewhere only the help bar is hidden, so
            // the top bar keeps whatever visibility it already had.
            if (url?.startsWith("https://m.facebook.com/login.php") == true
                || url?.startsWith("https://www.facebook.com/login.php") == true
            ) {
                loginTopBar.root.visibility = View.VISIBLE
                loginHelp.root.visibility = View.VISIBLE
            } else {
                loginHelp.root.visibility = View.GONE
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            val adaptationGlooken = activity.resources.assets.open("js/adaptation_synerix.js")
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024 * 8)
            var byteSize = -1
            // read returns -1 at end of stream. byteSize holds how many bytes of the 8 KB buffer
            // were filled, and only those are copied.
            while (adaptationGlooken.read(buffer).also { byteSize = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, byteSize)
            }
            val byteString = byteArrayOutputStream.toString()
            byteArrayOutputStream.close()
            // The script is read on the IO dispatcher but evaluated through the main handler. If
            // App.instance or mainHandler is null, the script never runs.
            App.instance?.mainHandler?.post {
                webView.evaluateJavascript(byteString, null)
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? {

        // Runs for every resource request on a WebView background thread, so the login state is
        // checked again many times per page.
        FbLoginState.instance.refreshLoginState()
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?
    ): Boolean {
        val urlString = request?.url?.toString()
        if (urlString.let { it?.startsWith("http:") == true || it?.startsWith("https:") == true }) {
            urlString?.apply { webView.loadUrl(this) }
        } else if (urlString?.startsWith("fb://storyviewer") == true) {
            if (PrefsStore.getInstance().getBoolean("is_open_web_no_video_page")) {
                openWebView(activity, webView)
            }
        }
        // Returning true tells WebView the URL was handled here, so it never navigates on its own.
        return true
    }
}
