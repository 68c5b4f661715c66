/*
 * Ignores both arguments and returns DownloadListState.isAdAvailable() for any view.
 */
package app.ads

import android.view.View
import app.fblogin.DownloadListState

object AdViewReadyHandler : (Any?, View) -> Boolean {
    override fun invoke(p1: Any?, adView: View): Boolean {
        return DownloadListState.isAdAvailable()
    }
}
