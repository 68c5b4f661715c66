/*
 * Listens to okdownload events for one download and mirrors them into fbTask and its mediaInfo. It
 * persists the state through MediaInfoDatabase and posts it to DownloadLiveData. taskStart clears
 * the response code, infoReady records size, block count and local uri and marks the task running,
 * and progress adds speed samples to the shared DownloadInfoRecord. taskEnd chooses one of four
 * outcomes: re-enqueue the same task with a retry listener, start a separate audio download handed
 * to SimpleDownloadListener, finalize a completed download with events and a media scan, or record
 * a failure with its cause and response code.
 */
package download

import android.content.ContentResolver
import android.content.Context
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.files.FileUtils
import app.report.ErrorReport
import app.report.FbTask
import app.util.DebugConfig
import app.util.MainThreadPoster
import com.synerix.android.downloader.core.BlockInfoException
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import download.live.DownloadInfoRecord
import download.live.DownloadLiveData
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel
import ui.TaskStatusContainer
import java.io.File
import java.io.IOException
import java.net.ProtocolException
import javax.net.ssl.SSLException
import logging.Logger2

/**
 * isRetry marks the listener created for the retry. That listener never re-enqueues, so an
 * original listener leads to at most one transport retry.
 */
class DownloadTaskListener(val context: Context, private val fbTask: FbTask, private val isRetry: Boolean = false) : DownloadListener4WithSpeed() {

    /**
     * On these transport errors with a live network, a fresh listener is added to the same task
     * once and no end handling runs here; a failed retry is recorded as a failure.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, exception: Exception?, taskSpeed: SpeedCalculator) {
        // When this becomes true, every later step of taskEnd is skipped and the newly enqueued
        // listener handles the outcome.
        var retry = false
        if (cause != EndCause.COMPLETED) {
            if (exception is SSLException || exception is ProtocolException || exception is BlockInfoException) {
                val connectivityManager = context.applicationContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                // With no connected network, or on the retry itself, the failure is recorded instead
                // of retried.
                if (!isRetry && activeNetwork != null && activeNetwork.isConnected) {
                    retry = true
                    task.enqueue(DownloadTaskListener(context, fbTask, true))
                    Logger2.logger.log { "taskEnd: taskEnd::========>retry:$exception" }
                }
            }
        }
        // url starts as the task file's absolute path and can be replaced by the path of
        // mediaInfo.localUri below. It is null when the task has no file.
        var url: String?
        if (!retry) {
            Logger2.logger.log { "taskEnd: taskEnd:: with no retry:$exception, cause: $cause"}
            val localPath = task.file?.absolutePath
            url = localPath
            Logger2.logger.log { "taskEnd: localPath: $localPath" }
            // status stays COMPLETED unless the failure branch recomputes it while a network is
            // connected.
            var status = TaskStatusContainer.DownloadStatus.COMPLETED
            if (cause == EndCause.COMPLETED) { /*下载完成*/
                /*判断是否分离流媒体*/
                val audioSrc = fbTask.mediaInfo.audioSrc
                // A non-empty audio source means the audio is a separate stream. On this path the
                // listener does not set isComplete, post results or insert into the database.
                // Instead it enqueues an audio download that carries the finished video path.
                if (!audioSrc.isNullOrEmpty()) {
                    // If the task had no file path, nothing further happens for a split stream and
                    // no audio download starts.
                    if (!url.isNullOrEmpty()) {
                        // fall back to the path of the local uri when the file is missing
                        if (!File(url).exists()) {
                            val videoUri = Uri.parse(fbTask.mediaInfo.localUri)
                            val scheme = videoUri.scheme
                            if (TextUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE == scheme) {
                                url = Uri.parse(fbTask.mediaInfo.localUri).path
                            }
                        }
                        Logger2.logger.log { "taskEnd2: localPath: $url" }
                        if (url != null) {
                            val videoLocalPath = url
                            // The name is the current time in milliseconds followed by _fb_audio,
                            // written to the app's cache directory.
                            val audioFileName = System.currentTimeMillis().toString() + "_fb_audio"
                            val outputFile = Uri.fromFile(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    File(context.externalCacheDir?.absoluteFile, audioFileName)
                                } else {
                                    File(FileUtils.getCacheDir(context), audioFileName)
                                }
                            )
                            // Progress callbacks arrive at most once a second. Disabling
                            // pass-if-completed forces a fresh download, and a single connection
                            // is used.
                            val audioTask = DownloadTask.Builder(audioSrc, outputFile).setMinIntervalMillisCallbackProcess(1000)
                                .setPassIfAlreadyCompleted(false).setConnectionCount(1).build()
                            // fbTask is repointed at the audio task and url, and the video path is
                            // stored on it so the audio listener gets both.
                            fbTask.downloadTask = audioTask
                            fbTask.downloadUrl = audioSrc
                            fbTask.videoLocalPath = videoLocalPath
                            fbTask.status = status
                            // The end cause is stored as its enum ordinal, not as the enum itself.
                            fbTask.mediaInfo.endCause = cause.ordinal
                            DownloadInfoRecord.recordUrl(
                                context, videoLocalPath
                            )
                            audioTask.enqueue(SimpleDownloadListener(context, fbTask, videoLocalPath))
                        }
                    }
                } else {
                    fbTask.isComplete = true
                    fbTask.taskSpeed = taskSpeed
                    fbTask.status = status
                    fbTask.mediaInfo.endCause = cause.ordinal
                    fbTask.mediaInfo.localUri = task.uri.toString()
                    fbTask.isLocalExists = true
                    fbTask.mediaInfo.endTimestamp = System.currentTimeMillis()

                    // Results are posted through MainThreadPoster, while progress uses
                    // LiveData.postValue directly.
                    MainThreadPoster.post(DownloadLiveData.resultLive, status)
                    DownloadInfoRecord.recordUrl(context, fbTask.mediaInfo.localUri)
                    // This shadows the outer url with the final local uri string, which is used
                    // only for the media scan below.
                    val url = fbTask.mediaInfo.localUri
                    /*log event*/
                    val bundle = Bundle()
                    // The event label joins the source with the media kind. For a source fb,
                    // mediaType 1 gives fb_image, a null qualityType gives fb_no, and qualityType
                    // 720 gives fb_720.
                    var from = fbTask.mediaInfo.mediaSourceFrom
                    if (fbTask.mediaInfo.mediaType == 1) {
                        from += "_image"
                    } else {
                        if (fbTask.mediaInfo.qualityType == null) {
                            from += "_no"
                        } else {
                            from = from + "_" + fbTask.mediaInfo.qualityType
                        }
                    }
                    bundle.putString("from", from)
                    // context is a non-null parameter, so this block and the similar ones below
                    // always run.
                    context?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("download_complete", bundle)
                        val fbEventStr = "EventAgent logEvent[download_complete], bundle=$bundle"
                        if (DebugConfig.isDebug) {
                            Log.d("Fb::", fbEventStr)
                        }
                    }
                    // Hidden tasks log one extra success event, chosen by whether mediaType is 1.
                    if (fbTask.isHidden) {
                        if (fbTask.mediaInfo.mediaType == 1) {
                            context?.let {
                                FirebaseAnalytics.getInstance(it).logEvent("browser_image_download_success", null)
                                val fbEventStr = "EventAgent logEvent[browser_image_download_success], bundle=null"
                                if (DebugConfig.isDebug) {
                                    Log.d("Fb::", fbEventStr)
                                }
                            }
                        } else {
                            context?.let {
                                FirebaseAnalytics.getInstance(it).logEvent("browser_video_download_success", null)
                                val fbEventStr = "EventAgent logEvent[browser_video_download_success], bundle=null"
                                if (DebugConfig.isDebug) {
                                    Log.d("Fb::", fbEventStr)
                                }
                            }
                        }
                    }
                    // Below Android Q the file path is handed to the media scanner so the file is
                    // indexed in the media store. From Q onward no scan is requested here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !url.isNullOrEmpty()) {
                        val uri = Uri.parse(url)
                        val path = uri?.path
                        path?.let {
                            val paths: Array<String> = arrayOf(it)
                            MediaScannerConnection.scanFile(
                                context.applicationContext, paths, null, null
                            )
                        }
                    }
                    // The row is written only after every completion field has been set, and only
                    // then is fbTask posted to observers.
                    MediaInfoDatabase.getInstance(context).getMediaInfoDao().insert(fbTask.mediaInfo)
                    MainThreadPoster.post(DownloadLiveData.infoLive, fbTask)

                }

            } else {
                // The failure path always sets the status to UNKNOWN first and then fills in
                // responseCode.
                fbTask.mediaInfo.endCause = cause.ordinal
                fbTask.status = TaskStatusContainer.DownloadStatus.UNKNOWN
                // An IOException sets 4000 without a network check. Other exceptions get 4001 or
                // 4000 depending on whether a network is connected.
                if (exception is IOException) {
                    fbTask.mediaInfo.responseCode = 4000
                } else {
                    val connectivityManager = context.applicationContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    // Only with a connected network is the status recomputed and posted to
                    // resultLive. Otherwise fbTask keeps UNKNOWN and nothing reaches resultLive.
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        fbTask.mediaInfo.responseCode = 4001
                        // status posted for the end cause, chosen by its ordinal
                        status = when (cause.ordinal) {
                            0 -> {
                                TaskStatusContainer.DownloadStatus.COMPLETED
                            }
                            2 -> {
                                TaskStatusContainer.DownloadStatus.PENDING
                            }
                            else -> {
                                TaskStatusContainer.DownloadStatus.UNKNOWN
                            }

                        }
                        fbTask.status = status
                        MainThreadPoster.post(DownloadLiveData.resultLive, status)

                    } else {
                        fbTask.mediaInfo.responseCode = 4000
                    }
                }
                /*log event*/
                val logMsg = ErrorReport(
                    cause.ordinal.toString(),
                    fbTask.mediaInfo.source,
                    task.url,
                    exception.toString(),
                    DownloadTaskListener::class.java.simpleName
                ).toString()
                val bundle = Bundle()
                bundle.putInt("cause", cause.ordinal)
                bundle.putString("site", fbTask.mediaInfo.source)
                bundle.putString("media_url", task.url)
                bundle.putString("real_cause", exception.toString())
                bundle.putString("merge_msg", logMsg)
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("new_link_download_fail", bundle)
                    val fbEventStr = "EventAgent logEvent[new_link_download_fail], bundle=$bundle"
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", fbEventStr)
                    }
                }
                // Failed downloads are persisted as well, with the cause and response code set
                // above.
                MediaInfoDatabase.getInstance(context).getMediaInfoDao().insert(fbTask.mediaInfo)

                MainThreadPoster.post(DownloadLiveData.infoLive, fbTask)

            }
        }
    }

    /**
     * Connection and per-block callbacks are left empty because only whole-task events are
     * tracked.
     */
    override fun connectStart(
        task: DownloadTask, attempt: Int, requestHeaderFields: kotlin.collections.MutableMap<kotlin.String, kotlin.collections.MutableList<kotlin.String>>
    ) {
    }

    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedModel) {
        // totalLength comes from the breakpoint info, which can be restored from an earlier
        // partial download when fromBreakpoint is true.
        fbTask.mediaInfo.size = info.totalLength
        if (fbTask.mediaInfo.title.isNullOrEmpty()) {
            // A title that is already set is kept; the task file name is used only as a fallback.
            fbTask.mediaInfo.title = task.filename
        }
        // taskEnd later reads this localUri for the completion record and as a fallback path.
        fbTask.mediaInfo.localUri = task.uri.toString()
        fbTask.mediaInfo.blockCount = info.blockCount
        fbTask.status = TaskStatusContainer.DownloadStatus.RUNNING
        // isLocalExists stays false while running and is set to true only when a download without
        // separate audio completes.
        fbTask.isLocalExists = false
        MediaInfoDatabase.getInstance(context).getMediaInfoDao().insert(fbTask.mediaInfo)
        MainThreadPoster.post(DownloadLiveData.resultLive, TaskStatusContainer.DownloadStatus.RUNNING)
        MainThreadPoster.post(DownloadLiveData.infoLive, fbTask)
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        fbTask.taskSpeed = taskSpeed

        // The sum and count are shared by all listeners, so both updates happen under one lock on
        // DownloadInfoRecord. Samples of 500 and 700 give a sum of 1200 over 2 samples.
        synchronized(DownloadInfoRecord) {
            DownloadInfoRecord.apply {
                // bytesPerSecondAndFlush reads the current speed and resets the calculator's
                // interval, so each sample covers only the time since the previous progress call.
                totalElapsed += taskSpeed.bytesPerSecondAndFlush
                sampleCount++
            }
        }
        // postValue may coalesce several posts made before the main thread runs, so observers can
        // skip intermediate progress values.
        DownloadLiveData.infoLive.postValue(fbTask)
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {

    }

    override fun taskStart(task: DownloadTask) {
        // Resetting the code to 0 at every start keeps a previous failure's code from persisting
        // into this attempt's row.
        fbTask.mediaInfo.responseCode = 0
        MediaInfoDatabase.getInstance(context).getMediaInfoDao().insert(fbTask.mediaInfo)
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) {

    }

    override fun connectEnd(
        task: DownloadTask,
        attempt: Int,
        code: Int,
        responseHeaderFields: kotlin.collections.MutableMap<kotlin.String, kotlin.collections.MutableList<kotlin.String>>
    ) {
    }

}
