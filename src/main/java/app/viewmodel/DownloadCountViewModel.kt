/*
 * Holds the main screen's flags and the running count, which refreshCount recomputes from the
 * shared task list on each call.
 */
package app.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fblogin.DownloadListState
import ui.TaskStatusContainer

/**
 * State of the main screen that MainBinding shows: the running download count on the download
 * icon, the banner's visibility, the option icons, the badge and the new-download marker.
 */
class DownloadCountViewModel : ViewModel() {
    /** Number of running downloads; above 0 it shows on the download icon. */
    @JvmField
    val runningCount = ObservableField(0)

    /** Whether the banner carousel shows. */
    @JvmField
    val hasRunningState = MutableLiveData(false)

    /** Whether the top bar's option icons show. */
    @JvmField
    val state = MutableLiveData(true)

    /** When true the main content, its icon, list and divider are hidden. */
    @JvmField
    val badge = MutableLiveData(false)

    /** Whether the marker on the download icon shows. */
    @JvmField
    val highlighted = ObservableField(false)

    /** Counts the listed downloads (the merged task list) that are running or waiting to run. */
    fun refreshCount() {
        // A null list counts as 0. A task's status comes from the status container when the task
        // has a download task and the container gives one, otherwise from the task itself. For
        // example, one running, one pending and one finished task give 2.
        val running = DownloadListState.taskListLive.value?.count { task ->
            val status = task.downloadTask?.let { TaskStatusContainer.getStatus(it) } ?: task.status
            status == TaskStatusContainer.DownloadStatus.RUNNING || status == TaskStatusContainer.DownloadStatus.PENDING
        } ?: 0
        // Setting the count pushes it to the bound views.
        runningCount.set(running)
    }
}
