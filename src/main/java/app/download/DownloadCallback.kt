/*
 * DownloadCallback listens to a download and, on success, moves the finished file from sourcePath
 * to destPath, then logs a success analytics event. The move first tries a rename. If the rename
 * fails, it copies the bytes in 1 KB chunks into a new or truncated destination, then recursively
 * deletes the source. Progress and failure callbacks only log.
 */
package app.download

import android.text.TextUtils
import android.util.Log
import app.files.FileUtils
import logging.Logger2
import app.util.DebugConfig
import app.util.DownloadListener
import com.synerix.android.fbdownloader.App
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@Suppress("DEPRECATION")
class DownloadCallback(val sourcePath: String, val destPath: String) :
    DownloadListener {

    private fun fileMove() {
        // TextUtils.isEmpty treats both null and "" as empty, so either empty path leads to the
        // RuntimeException below.
        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(destPath)) {
            val sourceFile = File(sourcePath)
            val destFile = File(destPath)
            val renameSuccess = sourceFile.renameTo(destFile)

            if (!renameSuccess) {
                // Rename failed: copy the file over, then delete the source
                val sourceFilePath = sourceFile.absolutePath
                val destFilePath = destFile.absolutePath
                // If the source cannot be opened, the copy is skipped, but the source-delete step
                // below still runs.
                val fis =
                    try {
                        FileInputStream(sourceFilePath)
                    } catch (e: FileNotFoundException) {
                        Log.e("FileUtil", "copyFile: e = $e")
                        null
                    }

                fis?.also { fis ->

                    val df2 = File(destFilePath)

                    var fos: FileOutputStream? = null

                    try {
                        val absPath = df2.absolutePath
                        // Parent directories are created before opening, and append=false
                        // truncates any existing destination file.
                        FileUtils.createParentDir(absPath)
                        fos = FileOutputStream(df2, false)
                        val buf = ByteArray(1024)
                        var j: Int
                        // read returns -1 at end of stream. Only j bytes are written because the
                        // last chunk is usually shorter than 1024.
                        while (true) {
                            j = fis.read(buf)
                            if (j == -1) break
                            fos.write(buf, 0, j)
                        }
                        fos.flush()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close()
                                fis.close()
                            } catch (e1: IOException) {
                                e1.printStackTrace()
                            }
                        }
                    }
                }

                // Runs after any failed rename, whether or not the copy above succeeded.
                val sPath4 = sourceFile.absolutePath
                if (!TextUtils.isEmpty(sPath4)) {
                    FileUtils.deleteRecursively(File(sPath4))
                }
            }
            // The success event is logged after either the rename or the copy path, and is skipped
            // when App.instance is null.
            App.instance?.let {
                FirebaseAnalytics.getInstance(it).logEvent(
                    "universal_download_success",
                    null
                )
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[universal_download_success], bundle=null")
                }
            }
        } else {
            throw RuntimeException("Both sourceFilePath and destFilePath cannot be null.")
        }
    }

    /**
     * The file is moved before the log line, so a throw from fileMove prevents the log.
     */
    override fun onDownloadSuccess() {
        fileMove()
        Logger2.log { "onDownloadSuccess: " }
    }

    override fun onDownloading(progress: Int) {
        Logger2.log { "onDownloading: progress: $progress" }
    }

    override fun onDownloadFailed() {
        Logger2.log { "onDownloadFailed: " }
    }
}
