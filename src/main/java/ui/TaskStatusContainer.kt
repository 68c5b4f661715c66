/*
 * Maps OkDownload's reported task status to a local enum by constant name.
 */
package ui

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil

/**
 * The status of a download task, as OkDownload's StatusUtil reports it.
 */
object TaskStatusContainer {

    /**
     * These names must match StatusUtil's constants, or valueOf throws.
     */
    enum class DownloadStatus { PENDING, RUNNING, COMPLETED, IDLE, UNKNOWN }

    @JvmStatic
    fun getStatus(task: DownloadTask): DownloadStatus =
        DownloadStatus.valueOf(StatusUtil.getStatus(task).name)
}
