/*
 * Turns okdownload callbacks for one FbTask into updates of that task's mediaInfo and status, and
 * publishes the task through DownloadLiveData. When a download completes, it is merged into an mkv
 * on a lazily created single-thread executor. The merged record is then stored in
 * MediaInfoDatabase and the files are passed to the media scanner. When a download fails, it gets
 * a response code and an analytics event and is saved. TLS or protocol failures are first
 * re-enqueued with a DownloadTaskListener while the network is connected. The shared task object
 * is changed from callback threads and from the merge coroutine.
 */
package download

import android.content.Context
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import logging.Logger2
import app.report.ErrorReport
import app.report.FbTask
import a2.AppSettings
import app.util.AnalyticsLogger
import app.util.AnalyticsLogger as EventAgent
import app.util.MainThreadPoster
import app.util.scanFile
import com.synerix.android.downloader.db.MediaInfoDatabase
import download.live.DownloadLiveData
import download.live.DownloadManager
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel
import ui.TaskStatusContainer.DownloadStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.ProtocolException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.SSLException

class SimpleDownloadListener(
    private val context: Context,
    private val downloadTask: FbTask,
    private val videoUrl: String
) :
    DownloadListener4WithSpeed() {

    /**
     * Built on first access from the completion path; the merge coroutine's completion handler
     * shuts this executor down.
     */
    private val executorLazy = lazy(SingleExecutorProvider)

    override fun connectStart(
        task: DownloadTask,
        id: Int,
        requestHeaderFields: Map<String, List<String>>
    ) {

    }

    /**
     * Keeps the latest speed calculator on the shared task and posts the task with postValue
     * directly rather than through MainThreadPoster.
     */
    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        downloadTask.taskSpeed = taskSpeed
        DownloadLiveData.infoLive.postValue(downloadTask)
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, block: BlockInfo?, blockSpeed: SpeedCalculator) {
    }

    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        exception: Exception?,
        taskSpeed: SpeedCalculator
    ) {
        // TLS and protocol failures are retried while the network is still up
        if ((exception is SSLException || exception is ProtocolException) && cause != EndCause.COMPLETED) {
            val connectivityManager = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // With no connected network the TLS or protocol failure falls through to the ordinary
            // failure handling below.
            if (activeNetwork != null && activeNetwork.isConnected) {
                // Retry is only a new DownloadTaskListener attached to the same task; this
                // listener does not restart the download, and that retry is not retried again.
                task.enqueue(DownloadTaskListener(context, downloadTask, true))
                Logger2.log { "taskEnd: taskEnd::========>retry:$exception" }
                return
            }
        }
        // Reached on success, on non-TLS failures, and on TLS or protocol failures that happened
        // while offline.
        Logger2.log { "taskEnd: taskEnd:: with no retry:$exception" }

        if (cause == EndCause.COMPLETED) {
            val downloadManager = DownloadManager.getInstance(context)
            // The destination mkv URI comes from the media type and title and is passed to the
            // merger as its output.
            val uri = downloadTask.mediaInfo.run {
                downloadManager.buildDownloadUri(mediaType, title, "mkv")
            }
            if (AppSettings.isMergeSupported(context)) {
                // The coroutine uses the single-thread executor as its dispatcher, and
                // invokeOnCompletion shuts that executor down when the block ends, whether it
                // returned or threw.
                GlobalScope.launch(executorLazy.value.asCoroutineDispatcher()) {
                    val merger = AppSettings.getLocalMediaMerger()
                    val mergeUri =
                        merger?.merge(context, videoUrl, task.file?.absolutePath, uri)
                    if (mergeUri != null) {
                        AnalyticsLogger.logEvent(context, "tech_fb_mkv_insert_success", null)
                        // These scans use the locations recorded in infoReady, before localUri is
                        // overwritten with the merged URI below.
                        val localMediaUri = downloadTask.mediaInfo.localUri
                        context.scanFile(localMediaUri)
                        context.scanFile(task.uri.toString())

                        downloadTask.taskSpeed = taskSpeed
                        downloadTask.status = DownloadStatus.COMPLETED
                        // endCause is stored as the enum ordinal, so reordering EndCause would
                        // change the meaning of saved rows.
                        downloadTask.mediaInfo.endCause = cause.ordinal
                        downloadTask.mediaInfo.localUri = mergeUri.toString()
                        downloadTask.mediaInfo.qualityType = "mkv"
                        downloadTask.mediaInfo.endTimestamp = System.currentTimeMillis()
                        // COMPLETED is posted before the row is inserted, so observers can see the
                        // result before the database holds it.
                        MainThreadPoster.post(DownloadLiveData.resultLive, DownloadStatus.COMPLETED)
                        val localUri = downloadTask.mediaInfo.localUri
                        // Only below Android Q is the merged URI turned into a file path for the
                        // media scanner; an empty URI or one with no path is skipped.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (!localUri.isNullOrEmpty()) {
                                Uri.parse(localUri)?.path?.let {
                                    MediaScannerConnection.scanFile(
                                        context.applicationContext,
                                        arrayOf(it),
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                        downloadTask.isComplete = true
                        // The insert runs on the merge executor's thread, not on the main thread.
                        MediaInfoDatabase.getInstance(context).getMediaInfoDao()
                            .insert(downloadTask.mediaInfo)
                        MainThreadPoster.post(DownloadLiveData.infoLive, downloadTask)
                        AnalyticsLogger.logEvent(context, "tech_fb_mkv_complete", null)
                    } else {
                        EventAgent.logEvent(context, "tech_fb_mkv_insert_fail", null)
                    }
                }.invokeOnCompletion { executorLazy.value.shutdown() }
            } else {
                // Without merge support only this event is logged; the task's status is not
                // changed and nothing is saved here.
                EventAgent.logEvent(context, "tech_fb_merge_not_support", null)
            }
        } else {
            downloadTask.mediaInfo.endCause = cause.ordinal
            // SSLException and ProtocolException are IOException subclasses, so a TLS failure not
            // retried because the network was down gets 4000 here; a null exception takes the else
            // branch.
            when (exception) {
                is IOException -> {
                    downloadTask.mediaInfo.responseCode = 4000
                }
                else -> {
                    val connectivityManager = context.applicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    // Non-I/O failures get 4001 and a posted result status only while connected;
                    // offline they get 4000 like I/O errors.
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        downloadTask.mediaInfo.responseCode = 4001
                        MainThreadPoster.post(
                            DownloadLiveData.resultLive,
                            when (cause) {
                                EndCause.COMPLETED -> DownloadStatus.COMPLETED
                                // CANCELED is reported as PENDING, so a paused task reads as
                                // resumable, not failed.
                                EndCause.CANCELED -> DownloadStatus.PENDING
                                else -> DownloadStatus.UNKNOWN
                            }
                        )
                    } else {
                        downloadTask.mediaInfo.responseCode = 4000
                    }
                }
            }
            // The same cause, site, URL and exception text go into ErrorReport, whose string is
            // sent as merge_msg, and into separate bundle keys; a null exception is written as
            // "null".
            val errorReport = ErrorReport(
                cause.ordinal.toString(),
                downloadTask.mediaInfo.source,
                task.url,
                exception.toString(),
                SimpleDownloadListener::class.java.simpleName
            )
            val error = errorReport.toString()
            val bundle = Bundle().apply {
                putInt("cause", cause.ordinal)
                putString("site", downloadTask.mediaInfo.source)
                putString("media_url", task.url)
                putString("real_cause", exception.toString())
                putString("merge_msg", error)
            }
            EventAgent.logEvent(context, "new_link_download_fail", bundle)
            // Insert failures are only printed, so the task is still posted to observers below.
            try {
                MediaInfoDatabase.getInstance(context).getMediaInfoDao()
                    .insert(downloadTask.mediaInfo)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            MainThreadPoster.post(DownloadLiveData.infoLive, downloadTask)
        }
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {

    }

    override fun connectEnd(
        task: DownloadTask,
        id: Int,
        code: Int,
        responseHeaderFields: Map<String, List<String>>
    ) {

    }

    /**
     * Records the total length, block count and raw file URI, marks the task RUNNING and not yet
     * local, then posts it to observers.
     */
    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedModel) {
        downloadTask.mediaInfo.size = info.totalLength
        downloadTask.mediaInfo.localUri = task.uri.toString()
        downloadTask.mediaInfo.blockCount = info.blockCount
        downloadTask.status = DownloadStatus.RUNNING
        downloadTask.isLocalExists = false
        MainThreadPoster.post(DownloadLiveData.infoLive, downloadTask)
    }

    override fun taskStart(task: DownloadTask) {

    }

    /**
     * Each invoke returns a new single-thread executor, but the lazy delegate calls it at most
     * once per listener.
     */
    object SingleExecutorProvider : Function0<ExecutorService> {
        override fun invoke(): ExecutorService {
            return Executors.newSingleThreadExecutor()
        }
    }
}
