package app.task

import com.synerix.android.direct.cache.db.CacheInfo as CacheEntry
import com.liulishuo.okdownload.DownloadTask
import ui.TaskStatusContainer

class TaskVO(val mediaInfo: CacheEntry, val downloadUrl: String?) {
    /**
     * This stays null for every instance, so it adds nothing to the hash.
     */
    val downloadTask: DownloadTask? = null
    var isLocalExists: Boolean = true
    var status: TaskStatusContainer.DownloadStatus = TaskStatusContainer.DownloadStatus.UNKNOWN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskVO) return false
        // Equality uses only mediaInfo, while hashCode also mixes in status, URL, task and the
        // local flag, so equal objects can hash differently once those differ.
        return mediaInfo == other.mediaInfo
    }

    override fun hashCode(): Int {
        return 31 * (31 * (31 * (31 * mediaInfo.hashCode() + (downloadTask?.hashCode() ?: 0)) + (downloadUrl?.hashCode()
            ?: 0)) + status.hashCode()) + (if (isLocalExists) 1 else 0)
    }

    override fun toString(): String {
        return "TaskVO(mediaInfo=$mediaInfo, downloadTask=$downloadTask, downloadUrl=$downloadUrl, status=$status, isLocalExists=$isLocalExists)"
    }
}
