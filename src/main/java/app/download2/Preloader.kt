/*
 * Downloads a TaskVO's media link in the background with okdownload and records the outcome in
 * analytics events and the cache database. startDownload reuses mediaInfo.localUri when
 * DebugConfig reports it exists. Otherwise it builds a destination named after the link's last
 * path segment: on Q and later, a URI from MediaFileUtils.insertMediaUri or a file in the external
 * cache directory; before Q, a MediaCache folder on shared storage or in the app's cache. The task
 * is enqueued with a DownloadResultListener, which inherits the RUNNING update and, at the end,
 * stores the final URI and end cause. One Preloader per process is kept, holding the application
 * context.
 */
package app.download2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.task.TaskVO
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import app.util.DebugConfig
import app.util2.MediaFileUtils
import app.util.AnalyticsLogger as AdAnalytics
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator as TaskSpeed
import com.liulishuo.okdownload.core.cause.EndCause as TaskCause
import java.io.File
import androidx.core.content.ContextCompat as ColorUtils

class Preloader private constructor(private val context: Context) {

    fun startDownload(taskVO: TaskVO) {
        val mediaInfo = taskVO.mediaInfo
        val path = mediaInfo.localUri
        // A new destination is derived only when the stored localUri is missing. For example, a
        // link ending in /ads/clip.mp4 gives the file name clip.mp4.
        val cacheFilePath = if (!DebugConfig.fileOrContentExists(context, path)) {
            val fileName = Uri.parse(mediaInfo.link).lastPathSegment.let {
                if (it.isNullOrEmpty()) {
                    // A link with no last path segment cannot name a file, so startDownload throws
                    // to its caller and nothing is enqueued.
                    throw NullPointerException("fileName")
                } else {
                    it
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fullPath = context.externalCacheDir?.absolutePath + File.separator + fileName
                // Any failure in insertMediaUri is swallowed, so the download falls back to a
                // plain file URI in the external cache directory.
                val uri = try {
                    MediaFileUtils.insertMediaUri(context, fileName, mediaInfo.type)
                } catch (e: Exception) {
                    null
                }
                uri ?: Uri.fromFile(File(fullPath))
            } else {
                // Shared storage is used only when it is mounted or not removable and
                // WRITE_EXTERNAL_STORAGE is granted. Otherwise, or when MediaCache cannot be
                // created there, the run block below supplies an app cache folder.
                val sdCardOk = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()
                val external = ColorUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                val directory: File = (
                    if (sdCardOk && external) {
                        Environment.getExternalStorageDirectory()?.let {
                            File(it, "MediaCache").let { directory ->
                                directory.takeIf { it.exists() || directory.mkdirs() }
                            }
                        }
                    } else {
                        null
                    }
                    ) ?: run {
                    // Fall back to the app's external cache directory
                    val cacheDir = if (!context.externalCacheDir?.absolutePath.isNullOrEmpty()) {
                        context.externalCacheDir
                    } else {
                        // When externalCacheDir has no path, the Android/data/<package>/cache
                        // folder on external storage is built by hand.
                        File(
                            Environment.getExternalStorageDirectory().path + "/Android/data/" +
                                context.packageName + "/cache/"
                        )
                    }
                    File(cacheDir, "MediaCache").also { file ->
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                    }
                }
                Uri.fromFile(File(directory, fileName))
            }
        } else {
            if (!path.isNullOrEmpty()) {
                if (android.webkit.URLUtil.isContentUrl(path) || android.webkit.URLUtil.isFileUrl(
                        path
                    )
                ) {
                    Uri.parse(path)
                } else {
                    Uri.fromFile(File(path))
                }
            } else {
                null
            }
        }
        // setAutoCallbackToUIThread(true) makes okdownload deliver every listener callback,
        // including the database updates, on the main thread.
        cacheFilePath?.let { destFile ->
            val task = DownloadTask.Builder(mediaInfo.link, destFile)
                .setAutoCallbackToUIThread(true)
                .setPriority(1)
                .build()
            // The start event is sent only when a destination exists; if the logger is null, no
            // event is sent.
            AdAnalytics.logger?.invoke("ad_download_start", null)
            task.enqueue(DownloadResultListener(context, taskVO))
        }
    }

    /**
     * Keeps its own cacheInfo reference because the base class's property is private.
     */
    class DownloadResultListener(
        context: Context, private val cacheInfo: TaskVO,
    ) : DownloadTaskListener(context, cacheInfo) {

        override fun taskEnd(
            task: DownloadTask,
            cause: TaskCause,
            e: java.lang.Exception?,
            taskSpeed: TaskSpeed,
        ) {
            // SAME_TASK_BUSY means an identical task is already running. It is neither reported as
            // a failure nor written to the database, so the record is left to the listener of the
            // running task.
            if (cause == TaskCause.COMPLETED) {
                AdAnalytics.logger?.invoke("ad_download_success", null)
            } else if (cause != TaskCause.SAME_TASK_BUSY) {
                AdAnalytics.logger?.invoke("ad_download_fail", null)
            }
            // The finished file and how the download ended go back to cache_info, where the ad
            // screens look the creative up by its link.
            if (cause == TaskCause.SAME_TASK_BUSY) return
            // localUri changes only on COMPLETED; for other causes the previous value stays.
            // endCause is stored as the enum ordinal, so reordering EndCause would change what
            // stored values mean.
            if (cause == TaskCause.COMPLETED) cacheInfo.mediaInfo.localUri = task.uri.toString()
            cacheInfo.mediaInfo.endCause = cause.ordinal
            CacheInfoDatabase.getInstance(context).getCacheInfoDao().update(cacheInfo.mediaInfo)
        }
    }

    companion object {
        @Volatile
        private var instance: Preloader? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from each creating one. Using
         * applicationContext keeps the singleton from holding an Activity.
         */
        fun getInstance(context: Context): Preloader {
            return instance ?: synchronized(this) {
                instance ?: Preloader(context.applicationContext).also { instance = it }
            }
        }
    }
}
