/*
 * Runs the notifier for every task in a non-empty list, passing -1, then clears the finished list.
 */
package app.handlers

import com.synerix.android.fbdownloader.App
import app.report.FbTask
import app.notification.DownloadNotifier
import download.live.DownloadLiveData

class DownloadTaskListHandler(private val app: App) : (List<FbTask>) -> Unit {
    override fun invoke(tasks: List<FbTask>) {
        if (tasks.isNotEmpty()) {
            for (task in tasks) {
                DownloadNotifier.showNotificationIfEnabled(app, task, -1)
            }
            // postValue allows this call off the main thread. An empty input leaves the live data
            // untouched.
            DownloadLiveData.finishedInfosLive.postValue(emptyList())
        }
    }
}
