/*
 * Keeps its path, date format and writer in public fields that TaskRunnable reads and updates.
 * write runs that task directly on the caller's thread, and @Synchronized makes concurrent callers
 * take turns.
 */
package app.anrwatch

import app.cam16.TaskRunnable
import java.io.Writer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Appends time-stamped lines to a log file; past 1 MiB the file is moved to [backupPath] (the
 * older backup is dropped) and started anew. The writing is TaskRunnable's case 3.
 */
class FileLogger(@JvmField val filePath: String) {
    @JvmField
    var dateFormat: DateFormat? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US)

    @JvmField
    val backupPath = "$filePath.bak"

    @JvmField
    var writer: Writer? = null

    @Synchronized
    fun write(message: String) = TaskRunnable(3, this, message).run()
}
