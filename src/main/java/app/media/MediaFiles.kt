/*
 * Helpers that write a local file back to a destination URI and that merge separate video and
 * audio tracks with FFmpeg. resolveFileUri picks the route by URI scheme: content URIs go through
 * copyContentUri and the content resolver, file or scheme-less URIs get a direct file copy, and
 * other schemes are only logged. mergeMediaFiles works in a cache folder from getMergeCacheDir,
 * which it empties on every call.
 */
package app.media

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import app.util.AnalyticsLogger
import app.util.DebugConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import com.arthenica.mobileffmpeg.FFmpeg

object MediaFiles {

    /**
     * Copies the bytes of file into the content at originUri and returns originUri. It returns
     * null when the URI is not a content URI, the query finds no row, or no output stream opens.
     * I/O errors propagate to the caller.
     */
    @SuppressLint("Recycle")
    @JvmStatic
    @Throws(IOException::class)
    fun copyContentUri(context: Context, originUri: Uri, file: File): Uri? {
        if (!URLUtil.isContentUrl(originUri.toString())) {
            return null
        }
        context.contentResolver.query(originUri, null, null, null, null, null).use {
            return if (it != null && it.moveToFirst()) {
                FileInputStream(file).use { fio ->
                    val os = context.contentResolver.openOutputStream(originUri)
                    if (os != null) {
                        os.use { os2 ->
                            fio.copyTo(os2)
                        }
                        return originUri
                    }
                }
                null

            } else null
        }
    }

    /**
     * Returns the destination URI on success and null on any failure or unsupported scheme. For
     * content URIs any exception, including one from a null context, is recorded to Crashlytics.
     */
    @JvmStatic
    fun resolveFileUri(context: Context?, uri: Uri, file: File): Uri? {
        if (URLUtil.isContentUrl(uri.toString())) {
            try {
                return copyContentUri(context!!, uri, file)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            val scheme = uri.scheme
            // 只支持file://类型或者无scheme类型的Uri
            if (TextUtils.isEmpty(scheme) || "file" == scheme) {
                uri.path?.let { path ->
                    try {
                        // The copy overwrites the target path. Its failure is printed, the
                        // source is kept and null is returned.
                        file.copyTo(File(path), true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return null
                    }
                    // The source file is deleted only after the copy succeeds; a URI without a
                    // path also gives null.
                    file.delete()
                    return uri
                }
            } else {
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("tech_file_copy_unknow_type", null)
                    if (DebugConfig.DEBUG) {
                        Log.d("Fb::", "EventAgent logEvent[tech_file_copy_unknow_type], bundle=${null}")
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the fb_merge_wk folder under the app's external cache, creating it if absent, or
     * null when no external cache is available.
     */
    @JvmStatic
    fun getMergeCacheDir(context: Context): File? {
        val appContext: Context = context.applicationContext
        val cacheDir = appContext.externalCacheDir ?: return null
        return File(cacheDir, "fb_merge_wk").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * Merge video file and audio file
     * @param videoPath path of video file
     * @param audioPath path of audio file
     * @return the merged mkv file, or null if merging failed twice
     */
    @JvmStatic
    fun mergeMediaFiles(
        context: Context,
        videoPath: String,
        audioPath: String
    ): File? {
        // Clearing and recreating the folder removes output from earlier merges before a new one
        // is written.
        getMergeCacheDir(context)?.let { it.deleteRecursively() }
        getMergeCacheDir(context)?.mkdirs()
        val cacheDir = getMergeCacheDir(context)
        val outFile = File(cacheDir, System.currentTimeMillis().toString() + ".mkv")
        // The -c copy option copies streams into the Matroska file without re-encoding; each
        // attempt's exit code is logged.
        val result = FFmpeg.execute(
            "-i $videoPath -i $audioPath -c copy $outFile"
        )
        AnalyticsLogger.logEvent(context, "tech_merge_result_code_first", Bundle().apply {
            putString("code",result.toString())
        })
        // A nonzero exit code, or an output file that is empty or missing, triggers one retry
        // under a fresh timestamped name.
        if (result != 0 || outFile.length() <= 0) {
            val newOutFile = File(cacheDir, System.currentTimeMillis().toString() + ".mkv")
            val newResult = FFmpeg.execute(
                "-i $videoPath -i $audioPath -c copy $newOutFile"
            )
            AnalyticsLogger.logEvent(context, "tech_merge_result_code_retry", Bundle().apply {
                putString("code",newResult.toString())
            })
            if (newResult != 0 || newOutFile.length() <= 0) {
                return null
            }
            return newOutFile
        }
        return outFile
    }

}
