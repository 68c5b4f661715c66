package download.live

import androidx.lifecycle.v_2
import app.report.FbTask
import ui.TaskStatusContainer

object DownloadLiveData {
    /**
     * Shared holders for the current task, the pending and finished task lists, and the download
     * status.
     */
    val infoLive = v_2<FbTask>()
    val pendingInfosLive = v_2<List<FbTask>>()
    val finishedInfosLive = v_2<List<FbTask>>()
    val resultLive = v_2<TaskStatusContainer.DownloadStatus>()
}
