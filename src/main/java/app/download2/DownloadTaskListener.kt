package app.download2

import android.content.Context
import app.task.TaskVO
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import app.listener.BaseDownloadListener
import app.model.TaskModel
import app.downloader.DownloadTask
import app.downloader.TaskSpeed
import app.downloader.TaskStatusContainer
import app.info.BlockInfo
import app.info.TaskInfo

/**
 * The class is open so subclasses can add onTaskFinish. Every callback other than onTaskStart does
 * nothing.
 */
open class DownloadTaskListener(
    val context: Context,
    private val cacheInfo: TaskVO,
) : BaseDownloadListener() {
    override fun onConnectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>,
    ) {
    }

    override fun onTaskPrepare(task: DownloadTask) {
    }

    override fun onTaskStart(
        task: DownloadTask,
        info: TaskInfo,
        snapshot: TaskModel.TaskModelSnapshot,
    ) {
        // status and isLocalExists are set on the TaskVO, but only mediaInfo is passed to update.
        cacheInfo.status = TaskStatusContainer.DownloadStatus.RUNNING
        cacheInfo.isLocalExists = false
        // The database instance is fetched on every task start.
        val cacheInfoDatabase = CacheInfoDatabase.getInstance(context)
        cacheInfoDatabase.cacheInfoDao.update(cacheInfo.mediaInfo)
    }

    override fun onResponseHeaders(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>,
    ) {
    }

    override fun onBlockInfo(task: DownloadTask, info: BlockInfo, blockSpeed: TaskSpeed) {
    }

    override fun onSpeedUpdate(task: DownloadTask, taskSpeed: TaskSpeed) {
    }

    override fun onBlockSpeed(task: DownloadTask, blockSpeed: TaskSpeed) {
    }
}
