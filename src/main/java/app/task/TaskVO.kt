/*
 * Pairs a cached media entry with its download URL and mutable view state: local-file presence and
 * download status. Two instances with equal entries are equal even when their URL, status or flag
 * differ, so a set or map key holds one per entry.
 */
package app.task

import com.synerix.android.direct.cache.db.CacheInfo as CacheEntry
import com.liulishuo.okdownload.DownloadTask
import ui.TaskStatusContainer

class TaskVO(val mediaInfo: CacheEntry, val downloadUrl: String?) {
    /**
     * This stays null for every instance.
     */
    val downloadTask: DownloadTask? = null
    /**
     * Starts true and stays so until a caller records that the local file is missing.
     */
    var isLocalExists: Boolean = true
    /**
     * Starts as UNKNOWN until a caller assigns a real status.
     */
    var status: TaskStatusContainer.DownloadStatus = TaskStatusContainer.DownloadStatus.UNKNOWN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskVO) return false
        // Equality uses only mediaInfo, and hashCode does the same.
        return mediaInfo == other.mediaInfo
    }

    override fun hashCode(): Int {
        return mediaInfo.hashCode()
    }

    override fun toString(): String {
        return "TaskVO(mediaInfo=$mediaInfo, downloadTask=$downloadTask, downloadUrl=$downloadUrl, status=$status, isLocalExists=$isLocalExists)"
    }
}
