/*
 * Clears DownloadListState.adRequested, then forwards the login result to the optional wrapped
 * callback.
 */
package app.fblogin

class ResetLoginCallback(val callback: ((Boolean) -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        DownloadListState.adRequested = false
        callback?.invoke(success)
    }
}
