/*
 * Wraps OkDownload to turn an FbTask's MediaInfo into a running download and to control it
 * afterwards. Building the one shared manager installs an OkDownload singleton that uses
 * TaskProcessor as its file strategy. createAndExecuteTask asks createTask for a DownloadTask,
 * which picks a destination: the existing local file, a temp cache file when separate audio must
 * be fetched, or a new URI from buildDownloadUri. It then stores the task on the FbTask and runs
 * it with a DownloadTaskListener. Pause, resume and remove act on that stored task, and state
 * checks read mediaInfo.endCause before asking TaskStatusContainer.
 */
package download.live

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import app.media.db.MediaInfo
import app.report.FbTask
import app.task2.TaskProcessor
import app.util.DebugConfig
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import download.DownloadTaskListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import ui.TaskStatusContainer
import app.files.FileUtils
import files.MediaStoreHelper
import java.io.File
import logging.Logger2
import storage.DirUtils
import downloadwork.TaskRegistry

/**
 *  Fb下载所基于的下载器封装类
 *  构造 DownloadTask
 *  根据FbTask的值执行下载
 */
class DownloadManager private constructor(val context: Context) {

    /**
     * Only read by buildDownloadUri below Android Q; when null, DirUtils.getDefaultDir is used
     * instead.
     */
    var downloadDir: File? = null

    init {
        val builder = OkDownload.Builder(context)
        builder.processFileStrategy(TaskProcessor())
        try {
            // Any exception from setup is swallowed, so construction still succeeds and later
            // OkDownload.with() calls depend on whatever setup state already exists.
            OkDownload.setSingletonInstance(builder.build())
        } catch (e: Exception) {
            // 有几率会调到此处 ？
        }
    }

    companion object {

        @Volatile
        private var instance: DownloadManager? = null

        /**
         * Double-checked locking: the volatile read gives a lock-free fast path, and the re-check
         * inside synchronized keeps two racing callers from each building a manager and installing
         * OkDownload twice. The application context is kept so no Activity is held by the
         * singleton.
         */
        fun getInstance(context: Context): DownloadManager {
            instance?.let {
                return it
            }
            return synchronized(this) {
                instance?.let {
                    it
                } ?: DownloadManager(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * With bool true a destination is chosen for a fresh download. With bool false only the
         * stored localUri is reused, and null is returned when it is empty, when a content URI
         * cannot be queried, has no row, or lacks a positive index for the _display_name column.
         */
        fun createTask(
            downloadManager: DownloadManager, mediaInfo: MediaInfo,
            bool: Boolean
        ): DownloadTask? {
            val url = mediaInfo.src
            val uri = if (bool) {
                val localUri = mediaInfo.localUri
                if (FileUtils.exists(
                        downloadManager.context,
                        localUri,
                        mediaInfo.src,
                        mediaInfo.source
                    )
                ) {
                    toUri(localUri)
                } else {
                    // 如果表里与所创建的content:中uri不存在
                    // audioSrc 不为空时先下载到缓存目录中的临时文件
                    val audioSrc = mediaInfo.audioSrc
                    if (!audioSrc.isNullOrEmpty()) {
                        // The temp name has no extension, e.g. "<millis>_fb_video"; the video
                        // lands here first while audioSrc is fetched separately.
                        val fileName = "${System.currentTimeMillis()}_fb_video"
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Uri.fromFile(
                                File(
                                    downloadManager.context.externalCacheDir?.absoluteFile,
                                    fileName
                                )
                            )
                        } else {
                            Uri.fromFile(
                                File(
                                    DirUtils.getDefaultDir(downloadManager.context),
                                    fileName
                                )
                            )
                        }
                    } else {
                        // A null qualityType becomes "sd", which matches neither the mkv nor the
                        // audio branch in buildDownloadUri, so the name gets .mp4 unless mediaType
                        // is 1.
                        downloadManager.buildDownloadUri(
                            mediaInfo.mediaType,
                            mediaInfo.title,
                            mediaInfo.qualityType ?: "sd"
                        )
                    }
                }
            } else {
                val localUri = mediaInfo.localUri
                // An empty stored path yields a null URI, and no task is built.
                val uri = toUri(localUri) ?: return null
                if (URLUtil.isContentUrl(localUri)) {
                    val cursor = try {
                        // A failing query is reported to Crashlytics and treated like a missing
                        // cursor, which makes the function return null just below.
                        OkDownload.with().context().contentResolver.query(uri, null, null, null, null)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }
                    // use closes the cursor even on the early returns inside the block, and it
                    // accepts a null cursor.
                    cursor.use {
                        it ?: return null
                        if (!it.moveToFirst()) {
                            return null
                        }
                        val columnIndex = it.getColumnIndex("_display_name")
                        if (columnIndex <= 0) {
                            return null
                        }
                    }
                }
                uri
            }
            // A task is only built for a non-null destination. A completed earlier download is not
            // passed over, and progress is reported every 2000 ms at most.
            uri?.let {
                val builder = DownloadTask.Builder(url, it)
                builder.setMinIntervalMillisCallbackProcess(2000)
                builder.setPassIfAlreadyCompleted(false)
                return builder.build()
            }
            return null
        }

        private fun toUri(path: String?): Uri? {
            if (path.isNullOrEmpty()) {
                return null
            }
            if (!URLUtil.isContentUrl(path) && !URLUtil.isFileUrl(path)) {
                val uri = Uri.fromFile(File(path))
                return uri
            }

            val uri = Uri.parse(path)
            return uri
        }

        /**
         * An endCause of 0 wins over the live task status, so a finished record reads as COMPLETED
         * even without a DownloadTask; a null fbTask, or one with no task, gives UNKNOWN.
         */
        fun getDownloadState(fbTask: FbTask?): TaskStatusContainer.DownloadStatus {
            val mediaInfo = fbTask?.mediaInfo
            if (mediaInfo != null && mediaInfo.endCause == 0) {
                return TaskStatusContainer.DownloadStatus.COMPLETED
            }
            val downloadTask = fbTask?.downloadTask
            return if (downloadTask != null) {
                TaskStatusContainer.getStatus(downloadTask)
            } else {
                TaskStatusContainer.DownloadStatus.UNKNOWN
            }
        }
    }

    /**
     * Both this and getTaskStatus delegate to the same companion function and always agree.
     */
    fun getDownloadState(fbTask: FbTask?) = Companion.getDownloadState(fbTask)

    fun getTaskStatus(fbTask: FbTask?) = Companion.getDownloadState(fbTask)

    fun startDownload(fbTask: FbTask) = createAndExecuteTask(fbTask)

    /**
     * downloadUrl and videoLocalPath are cleared before the new run starts. A null task is only
     * reported to Analytics; on success the task is kept on fbTask so pauseTask and removeTask can
     * reach it later.
     */
    fun createAndExecuteTask(fbTask: FbTask) {
        val task = createTask(this, fbTask.mediaInfo, true)
        fbTask.downloadUrl = null
        Logger2.d { "taskEnd createTaskAndExecute: url: ${fbTask.downloadUrl}" }
        fbTask.videoLocalPath = null
        if (task == null) {
            FirebaseAnalytics.getInstance(context)
                .logEvent("tech_create_down_task_fail", null)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[tech_create_down_task_fail], bundle=null")
            }
        }
        if (task != null) {
            fbTask.downloadTask = task
            task.execute(DownloadTaskListener(context, fbTask))
        }
    }

    /**
     * The extension of rawFileName is parsed but only logged; the real suffix comes from mimeType
     * and qualityType. Example: "clips/holiday.webm" with mimeType 0 and "sd" gives name
     * "holiday", fileName "holiday_<millis>", extension "webm", and finally
     * "holiday_<millis>.mp4".
     */
    fun buildDownloadUri(mimeType: Int, rawFileName: String?, qualityType: String): Uri {
        var fileName: String
        var mimeTypee: String? = null
        if (rawFileName.isNullOrEmpty()) {
            fileName = System.currentTimeMillis().toString()
        } else {
            var name = ""
            var extension: String? = ""
            if (!TextUtils.isEmpty(rawFileName)) {
                val dotPos = rawFileName.lastIndexOf(".")
                val slashPos = rawFileName.lastIndexOf(File.separator)
                // The last dot counts as an extension only when it follows the last separator:
                // "a.b/c" has slashPos > dotPos, so the name is "c" and the extension is empty.
                name = when {
                    slashPos == -1 -> {
                        if (dotPos == -1)
                            rawFileName
                        else
                            rawFileName.substring(0, dotPos)
                    }

                    dotPos == -1 -> rawFileName.substring(slashPos + 1)
                    slashPos > dotPos -> rawFileName.substring(slashPos + 1)
                    else -> rawFileName.substring(slashPos + 1, dotPos)
                }
            }
            fileName = "${name}_${System.currentTimeMillis()}"

            if (!TextUtils.isEmpty(rawFileName)) {
                val dotPos = rawFileName.lastIndexOf(".")
                val slashPos = rawFileName.lastIndexOf(File.separator)
                extension = if (dotPos != -1 && slashPos < dotPos) {
                    rawFileName.substring(dotPos + 1)
                } else {
                    ""
                }
            }
            mimeTypee = extension
        }
        var directoryType = Environment.DIRECTORY_MOVIES
        Logger2.d {
            "getDownloadUri: mimeType: $mimeType, fileName: $fileName, extension: $mimeTypee"
        }

        when {
            // Branches are tried in order, so mediaType 1 always yields a .jpg in Pictures,
            // whatever qualityType holds.
            mimeType == 1 -> {
                directoryType = Environment.DIRECTORY_PICTURES
                fileName = "$fileName.jpg"
            }

            qualityType == "mkv" -> {
                fileName = "$fileName.mkv"
            }

            qualityType == "audio" -> {
                directoryType = Environment.DIRECTORY_MUSIC
                fileName = "$fileName.mp3"
            }

            // The name built above ends in the timestamp, so this branch appends .mp4 for every
            // case not matched earlier.
            !fileName.endsWith(".mp4") -> {
                fileName = "$fileName.mp4"
            }
        }

        Logger2.d {
            "getDownloadUri: fileName: $fileName"
        }
        // On Q and later a MediaStore entry is inserted; if that throws or returns null, the file
        // goes to the app-specific external files directory for directoryType. Older versions
        // write to downloadDir or the default directory.
        val buildUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                MediaStoreHelper.insert(context, fileName, qualityType, mimeType)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            } ?: Uri.fromFile(
                File(
                    context.getExternalFilesDir(directoryType)?.absoluteFile,
                    fileName
                )
            )
        } else {
            val uri = Uri.fromFile(File(downloadDir ?: DirUtils.getDefaultDir(context), fileName))
            uri
        }

        Logger2.d { "getDownloadUri: uri: $buildUri" }
        return buildUri
    }

    // The downloads list's resume: the task is queued again and goes on from its stored breakpoint.
    fun resumeTask(fbTask: FbTask) = TaskRegistry.start(fbTask)

    /**
     * Only the dispatcher run is cancelled; the breakpoint and fbTask.downloadTask stay, so
     * resumeTask can continue from where it stopped.
     */
    fun pauseTask(fbTask: FbTask) {
        fbTask.downloadTask?.let { OkDownload.with().downloadDispatcher().cancel(it) }
    }

    /**
     * The breakpoint is dropped before cancelling, so a later run of this task starts from zero.
     * endCause is set to null and saved, so getDownloadState stops reporting COMPLETED for it;
     * then the local file is deleted and the task is unregistered.
     */
    fun removeTask(fbTask: FbTask) {
        fbTask.downloadTask?.let {
            OkDownload.with().breakpointStore().remove(it.id)
        }
        fbTask.downloadTask?.let {
            OkDownload.with().downloadDispatcher().cancel(it)
        }
        fbTask.downloadTask = null
        fbTask.mediaInfo.endCause = null

        val dao = MediaInfoDatabase.getInstance(context).getMediaInfoDao()
        dao.update(fbTask.mediaInfo)

        FileUtils.deleteFile(context, fbTask.mediaInfo.localUri)
        TaskRegistry.remove(fbTask)
    }
}
