package app.report

import app.media.db.MediaInfo
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import ui.TaskStatusContainer.DownloadStatus

/**
 * Row model for a download entry; identity is the media item alone.
 */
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
        if (other == null || other::class != FbTask::class) return false
        // Only mediaInfo decides equality, yet hashCode also mixes mutable fields.
        return this.mediaInfo == (other as FbTask).mediaInfo
    }

    override fun hashCode(): Int {
        // Equal tasks can hash differently once status or flags change, so avoid these as set or
        // map keys while they are mutable.
        var result = mediaInfo.hashCode()
        result = 31 * result + (downloadTask?.hashCode() ?: 0)
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        result = 31 * result + (videoLocalPath?.hashCode() ?: 0)
        result = 31 * result + (taskSpeed?.hashCode() ?: 0)
        result = 31 * result + isShowCheckBox.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + isLocalExists.hashCode()
        result = 31 * result + isComplete.hashCode()
        return result
    }

    override fun toString(): String {
        return "FbTask(mediaInfo=$mediaInfo, downloadTask=$downloadTask, downloadUrl=$downloadUrl, " +
                "videoLocalPath=$videoLocalPath, taskSpeed=$taskSpeed, isShowCheckBox=$isShowCheckBox, " +
                "isChecked=$isChecked, status=$status, isLocalExists=$isLocalExists, isComplete=$isComplete)"
    }
}
