/*
 * Ignores nothing and adds nothing: returns DownloadListState.isAdAvailable() directly.
 */
package app.ads

import app.fblogin.DownloadListState

object AdReadyChecker : () -> Boolean {
    override fun invoke(): Boolean {
        return DownloadListState.isAdAvailable()
    }
}
