/*
 * Turns a link posted on the parser's live link into the resolution dialog. It uses the parse
 * result's source and url, or "link_web" and no url when there is no result.
 */
package app.login.web

import androidx.lifecycle.Observer
import ads.AdDismisser
import app.dialogs.ResolutionDialog
import app.dornerio.FbVideoParser
import com.synerix.android.fbdownloader.ui.login.LoginActivity

/** A video found on the login page (or a link handed to it): its formats in ResolutionDialog. */
class LinkObserver(private val activity: LoginActivity) : Observer<String> {
    override fun onChanged(value: String) {
        // The empty string is the cleared state written below, and a finishing activity cannot
        // host the dialog.
        if (value.isEmpty() || activity.isFinishing) return
        val result = FbVideoParser.getParser().getParseResult(value)
        // Cleared once handled (as CheckingUrlObserver does), so the next login page does not show it again.
        FbVideoParser.getParser().linkLive.value = ""
        AdDismisser.showSafely(
            ResolutionDialog(activity, result?.source ?: "link_web", result?.url, value, LoginActivity.ResolutionHandler(activity))
        )
    }
}
