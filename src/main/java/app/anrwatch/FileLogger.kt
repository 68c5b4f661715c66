package app.anrwatch

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Appends time-stamped lines to a log file; past 1 MiB the file is moved to [backupPath] (the
 * older backup is dropped) and started anew.
 */
class FileLogger(@JvmField val filePath: String) {
    @JvmField
    var dateFormat: DateFormat? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US)

    @JvmField
    val backupPath = "$filePath.bak"

    @JvmField
    var writer: Writer? = null

    @Synchronized
    fun write(message: String) {
        val line = "${dateFormat?.format(Date())}$message\n"
        val file = File(filePath)
        file.parentFile?.mkdirs()
        if (file.length() > 1048576) {
            val backup = File(backupPath)
            backup.delete()
            if (!file.renameTo(backup)) {
                file.copyTo(backup, overwrite = true)
                file.delete()
            }
        }
        try {
            writer = FileWriter(filePath, true)
            writer?.write(line)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            writer = null
        }
    }
}
