/*
 * Process-wide LiveData holders for the current task, the pending and finished task lists, and the
 * download result.
 */
package download.live

import androidx.lifecycle.MutableLiveData
import app.report.FbTask
import ui.TaskStatusContainer

object DownloadLiveData {
    val infoLive = MutableLiveData<FbTask>()
    val pendingInfosLive = MutableLiveData<List<FbTask>>()
    val finishedInfosLive = MutableLiveData<List<FbTask>>()
    val resultLive = MutableLiveData<TaskStatusContainer.DownloadStatus>()

    // The names App observes them by.
    val completeEvent get() = resultLive
    val taskUpdate get() = infoLive
}
