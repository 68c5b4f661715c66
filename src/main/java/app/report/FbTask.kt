/*
 * Pairs a MediaInfo with its download task, URL, status, local path, speed and list UI flags.
 * Identity rests on mediaInfo alone, so tasks for the same media are equal whatever their download
 * state. Sets and maps therefore hold one task per MediaInfo.
 */
package app.report

import app.media.db.MediaInfo
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import ui.TaskStatusContainer.DownloadStatus

class FbTask(
    var mediaInfo: MediaInfo,
    var downloadTask: DownloadTask? = null,
    var downloadUrl: String? = null,
    var status: DownloadStatus = DownloadStatus.UNKNOWN,
    var isLocalExists: Boolean = true
) {

    var videoLocalPath: String? = null
    var taskSpeed: SpeedCalculator? = null
    var isShowCheckBox: Boolean = false
    var isChecked: Boolean = false

    //是否isComplete
    var isComplete = false
    var isHidden = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an instance of a subclass never equals a plain FbTask.
        if (other == null || other::class != FbTask::class) return false
        // Only mediaInfo decides equality, and hashCode does the same.
        return this.mediaInfo == (other as FbTask).mediaInfo
    }

    override fun hashCode(): Int {
        return mediaInfo.hashCode()
    }

    /**
     * isHidden is left out of the string.
     */
    override fun toString(): String {
        return "FbTask(mediaInfo=$mediaInfo, downloadTask=$downloadTask, downloadUrl=$downloadUrl, " +
                "videoLocalPath=$videoLocalPath, taskSpeed=$taskSpeed, isShowCheckBox=$isShowCheckBox, " +
                "isChecked=$isChecked, status=$status, isLocalExists=$isLocalExists, isComplete=$isComplete)"
    }
}
