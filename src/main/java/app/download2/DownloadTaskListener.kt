/*
 * Tracks one TaskVO through okdownload callbacks; the only callback with a body is infoReady,
 * which marks the task running and writes its mediaInfo to the cache database. The other callbacks
 * are empty, so a subclass overrides the ones it needs, as Preloader's DownloadResultListener does
 * with taskEnd. The TaskVO passed in is the same object that subclasses later update.
 */
package app.download2

import android.content.Context
import app.task.TaskVO
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator as TaskSpeed
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo as TaskInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel
import ui.TaskStatusContainer

/**
 * The class is open so subclasses can add taskEnd. Every callback other than onTaskStart does
 * nothing.
 */
open class DownloadTaskListener(
    val context: Context,
    private val cacheInfo: TaskVO,
) : DownloadListener4WithSpeed() {
    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>,
    ) {
    }

    override fun taskStart(task: DownloadTask) {
    }

    override fun infoReady(
        task: DownloadTask,
        info: TaskInfo,
        fromBreakpoint: Boolean,
        snapshot: Listener4SpeedModel,
    ) {
        // infoReady fires once okdownload knows the task's breakpoint info. isLocalExists is
        // cleared because the file at the destination is being rewritten and is not yet usable.
        cacheInfo.status = TaskStatusContainer.DownloadStatus.RUNNING
        cacheInfo.isLocalExists = false
        // Only cacheInfo.mediaInfo is handed to the DAO's update; status and isLocalExists are set
        // on the TaskVO itself.
        val cacheInfoDatabase = CacheInfoDatabase.getInstance(context)
        cacheInfoDatabase.getCacheInfoDao().update(cacheInfo.mediaInfo)
    }

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>,
    ) {
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: TaskSpeed) {
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: TaskSpeed) {
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: TaskSpeed) {
    }

    /**
     * Left empty so subclasses can act when the download ends, whatever the cause.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: TaskSpeed) {
    }
}
