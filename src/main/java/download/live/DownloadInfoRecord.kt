/*
 * Records downloaded URLs together with their byte sizes and keeps elapsed-time counters.
 * recordUrl appends a URL and its size to the parallel lists and remembers the application
 * context. getTotalSize sums the sizes and looks up again any that are still 0, using the context
 * saved earlier. getFileSize reads a size from a content URI, a file URL or a plain path. The
 * three public methods synchronize on the object, but the lists and counters are public and can be
 * changed without that lock.
 */
package download.live

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.URLUtil
import java.io.File

object DownloadInfoRecord {

    /**
     * sizes[i] belongs to urls[i]. recordUrl appends to both lists together, and a 0 entry means
     * the size was unknown and is looked up again.
     */
    val sizes = ArrayList<Long>()
    val urls = ArrayList<String>()
    /**
     * This is set only by the first recordUrl call. It lets getTotalSize look sizes up again
     * without taking a Context argument.
     */
    private var appContext: Context? = null
    var totalElapsed: Long = 0L
    var sampleCount: Int = 0

    /**
     * The result depends on the URL form. A content URI queries the resolver for
     * OpenableColumns.SIZE, a file URL uses its path, and any other string is treated as a
     * filesystem path. Every failure yields 0.
     */
    private fun getFileSize(context: Context, filePath: String?): Long {
        if (filePath.isNullOrEmpty()) return 0
        try {
            return if (URLUtil.isContentUrl(filePath)) {
                Log.d("DownloadInfoRecord", "getFileSize isContentUrl")
                var cursor: Cursor? = null
                var size = 0L
                // A failed query is swallowed, so the cursor stays null and the size stays 0.
                try {
                    cursor =
                        context.contentResolver.query(Uri.parse(filePath), null, null, null, null)
                } catch (_: Exception) {
                }

                cursor?.use { dbCursor ->
                    dbCursor.moveToFirst()
                    // This throws if the provider has no SIZE column. The outer catch handles it,
                    // and the method returns 0.
                    val sizeIndex = dbCursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                    if (filePath.lowercase().contains("video") || filePath.lowercase()
                            .contains("audio")
                    ) {
                    }
                    size = dbCursor.getLong(sizeIndex)
                }
                Log.d("DownloadInfoRecord", "getFileSize size: $size")
                size
            } else if (URLUtil.isFileUrl(filePath)) {
                Log.d("DownloadInfoRecord", "getFileSize isFileUrl")
                val localFile = Uri.parse(filePath).path?.let { File(it) }
                Log.d("DownloadInfoRecord", "getFileSize isFileUrl file: ${localFile?.absolutePath}")
                // A directory or a missing file gives 0 rather than a length.
                localFile?.takeIf { it.isFile }?.length() ?: 0
            } else {
                val localFile = File(filePath)
                Log.d("DownloadInfoRecord", "getFileSize File(localUrl)")
                localFile.takeIf { it.isFile }?.length() ?: 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (error: Error) {
            error.printStackTrace()
        }
        return 0
    }

    @Synchronized
    fun recordUrl(context: Context, url: String?) {
        if (appContext == null) appContext = context.applicationContext
        // A null URL adds nothing, so the two lists stay the same length.
        if (url != null) {
            urls.add(url)
            sizes.add(getFileSize(context, url))
        }
    }

    @Synchronized
    fun getAverageElapsed(): Long {
        // This guards against dividing by zero. The division truncates, so a total of 10 over 3
        // samples gives 3.
        if (sampleCount == 0) return 0L
        return totalElapsed / sampleCount
    }

    @Synchronized
    fun getTotalSize(): Long {
        var total = 0L
        for (i in sizes.indices) {
            val item = sizes[i]
            // A zero size is queried again on each call and the new value is cached. If no context
            // has been saved yet, the size stays 0.
            if (item != null && item == 0L) {
                val value = appContext?.let { getFileSize(it, urls[i]) } ?: 0L
                sizes[i] = value
            }
            total += sizes[i]
        }
        return total
    }

}
