/*
 * Picks a download directory: the public Download folder if it exists or can be created, else the
 * app's external Download folder, else internal files.
 */
package storage

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where downloads go before Android Q: the shared Download folder, or the app's own external
 * folder when that is not available.
 */
object DirUtils {

    @Suppress("DEPRECATION")
    fun getDefaultDir(context: Context): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (dir.isDirectory || dir.mkdirs()) {
            return dir
        }
        // getExternalFilesDir gives null when external storage is unavailable, hence the last
        // fallback.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
    }
}
