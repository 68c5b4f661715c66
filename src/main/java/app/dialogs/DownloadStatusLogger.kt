/*
 * Supplies the startDownload log line as a function for Logger2.log, formatting a status and a
 * task that may each be null.
 */
package app.dialogs

import app.report.FbTask
import ui.TaskStatusContainer

internal class DownloadStatusLogger(private val status: TaskStatusContainer.DownloadStatus?, private val task: FbTask?) : Function0<String> {
    override fun invoke() =
        "startDownload: downloadStatus: $status, downloadedFbTask: $task"
}
