/*
 * Receives progress in percent and one end call per download.
 */
package app.util

/** Progress and end of one plain file download (DownloadCallbackWrapper). */
interface DownloadListener {
    fun onDownloadSuccess()

    fun onDownloading(progress: Int)

    fun onDownloadFailed()
}
