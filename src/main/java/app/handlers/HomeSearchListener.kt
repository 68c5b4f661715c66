/*
 * Tied to one MainActivity; both callbacks come from the format dialog.
 */
package app.handlers

import app.dialogs.ResolutionDialog
import app.dornerio.FbVideoParser
import com.synerix.android.fbdownloader.MainActivity

/** The main screen's answer to the format dialog: an HD address to fetch is parsed as a link. */
class HomeSearchListener(val activity: MainActivity) : ResolutionDialog.ResolutionListener {
    /**
     * The SD choice needs nothing done here.
     */
    override fun onSdClicked() {
    }

    override fun onHdUrlReady(url: String) {
        // Tagged with source "link", the same source a pasted link gets.
        FbVideoParser.fetchVideoInfo(url, "link")
    }
}
