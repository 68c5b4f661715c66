/*
 * Mirrors the login WebView's page-load progress onto the activity's progress bar; console
 * messages get only the default handling.
 */
package app.login.web

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.synerix.android.fbdownloader.ui.login.LoginActivity

class LoginChromeClient(val activity: LoginActivity) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // If progressBar is null, the update is skipped.
        activity.binding.progressBar?.apply {
            setProgress(newProgress)
        }
    }

}
