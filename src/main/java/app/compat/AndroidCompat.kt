/*
 * Gathers version and file checks. SDK_INT is read once when the object loads, while
 * isAndroid10OrLater reads the build version on each call; Q is API 29.
 */
package app.compat

import android.content.Context
import android.os.Build
import app.files.FileUtils

object AndroidCompat {
    @JvmField
    val SDK_INT = Build.VERSION.SDK_INT

    @JvmStatic
    fun isAndroid10OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Whether the downloaded file behind the path or content uri is still there.
     */
    @JvmStatic
    fun durationFile(context: Context, path: String?, src: String?, source: String?) =
        FileUtils.fileExists(context, path ?: "", src, source)
}
