/*
 * Writes log lines to a file named logging in the log directory and rotates that file into gzip
 * archives. Each accepted call launches a coroutine that formats a line, appends it through one
 * buffered writer guarded by a mutex, and flushes at most once a second. Construction installs the
 * tree as default uncaught-exception handler, deletes expired log files and archives an oversized
 * current file; a crash archives any non-empty file before the earlier handler runs.
 */
package app.disklog

import util.AdErrorFormatter
import android.os.SystemClock
import android.util.Log
import concurrency.AppCoroutines
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mn.a_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.zip.GZIPOutputStream

class DiskLogTree : a_2.c_2(), Thread.UncaughtExceptionHandler {

    /**
     * Captured before init replaces it, so the crash handler can chain to whatever handler was
     * installed earlier.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val scope by lazy { CoroutineScope(AppCoroutines.context.value) }

    /**
     * Opened lazily by useLogWriter and set to null when the file is archived; it is only read or
     * replaced while holding writerMutex.
     */
    private var writer: BufferedWriter? = null
    private val writerMutex by lazy { Mutex() }

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)

        scope.launch {
            val logFiles = HyperLog.logDir.listFiles(LogFileFilter())
            logFiles?.forEach { logFile ->
                val expiryTime = logFile.lastModified() + HyperLog.config.expiryTime
                if (expiryTime < System.currentTimeMillis()) {
                    HyperLog.rootLogger.f { "$logFile is expired at ${Date(expiryTime)}" }
                    logFile.delete()
                }
            }
            flushLoggingFile(true)
        }
    }

    /**
     * Accepts only priorities at or above the configured minimum, so lower levels never reach
     * formatting or the file.
     */
    override fun b(priority: Int): Boolean {
        return priority >= HyperLog.config.minLevel
    }

    private var lastFlushTime: Long = 0L

    override fun c(throwable: Throwable?, priority: Int, tag: String?, message: String) {
        scope.launch {
            // Flushes at most once per 1000 ms of elapsed realtime and reports whether it did; it
            // runs inside useLogWriter, so lastFlushTime is only touched under the mutex.
            val flushIfNeed = { logWriter: BufferedWriter ->
                val now = SystemClock.elapsedRealtime()
                if (now - lastFlushTime > 1000) {
                    logWriter.flush()
                    lastFlushTime = now
                    true
                } else {
                    false
                }
            }

            try {
                val line =
                    formatLine(priority, tag, message)
                useLogWriter { it.append(line) }
                val flushed = useLogWriter(flushIfNeed)
                // A skipped flush is retried once after a second, so the last lines of a burst
                // still reach disk without flushing on every line.
                if (!flushed) {
                    delay(1000)
                    useLogWriter(flushIfNeed)
                }
            } catch (t: Throwable) {
                HyperLog.rootLogger.e(t) { "save log failed" }
            }
        }
    }

    private fun formatLine(priority: Int, tag: String?, message: String): String {
        val dateTime = Date(System.currentTimeMillis())
        // A formatter is built per call, and a formatting failure leaves the timestamp null, which
        // the template prints as the text null.
        val timestamp = try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(dateTime)
        } catch (throwable: Exception) {
            null
        }

        val priorityStr = when (priority) {
            Log.ASSERT -> "ASSERT"
            Log.ERROR -> "ERROR"
            Log.WARN -> "WARN"
            Log.INFO -> "INFO"
            Log.DEBUG -> "DEBUG"
            else -> priority.toString()
        }

        val line = StringBuilder()
            .append("$timestamp | ")
            .append("[${priorityStr}]")
            .append(" | ")
            .append("[${HyperConfig.appVersionName.value}]")
            .append(" | ")
            .append("$tag: $message\n")
            .toString()
        return line
    }

    // Archives the current log file as gz_* once it is over the size limit (or, when false, non-empty).
    private suspend fun flushLoggingFile(flushIfEmpty: Boolean) {
        HyperLog.logDir.mkdirs()
        val logFile = File(HyperLog.logDir, "logging")
        val flushFile = if (flushIfEmpty) {
            logFile.length() > HyperLog.config.maxFileSize
        } else {
            logFile.length() > 0L
        }
        if (flushFile) {
            try {
                // Runs under the writer mutex so no append can use the old writer between closing
                // it and deleting the file; the next write reopens a fresh logging file.
                useLogWriter {
                    it.close()
                    writer = null
                    val gzFile =
                        File(HyperLog.logDir, "gz_" + (System.currentTimeMillis() * 1000 + Random().nextInt(1000)))
                    GZIPOutputStream(FileOutputStream(gzFile))
                        .use { gzOs ->
                            FileInputStream(logFile).use { AdErrorFormatter.copy(it, gzOs, 8192) }
                        }
                    val gzipped = gzFile.exists() && gzFile.length() > 0
                    logFile.delete()
                    writer = null
                }
            } catch (t: Throwable) {
                HyperLog.rootLogger.e(t) { "flushLoggingFile failed" }
            }
        }
    }

    /**
     * Serializes every writer access through the mutex and reopens the file in append mode when no
     * writer is open, so writes after an archive start a new file.
     */
    private suspend fun <R> useLogWriter(block: (BufferedWriter) -> R): R {
        writerMutex.withLock {
            val bufferedWriter =
                writer ?: run {
                    HyperLog.logDir.mkdirs()
                    val logFile = File(HyperLog.logDir, "logging")
                    OutputStreamWriter(
                        FileOutputStream(logFile, true), Charsets.UTF_8
                    ).buffered().also {
                        writer = it
                    }
                }
            return block(bufferedWriter)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            HyperLog.rootLogger.g(throwable) { "uncaughtException of Thread(${thread.name},${thread.id}), flush disk log" }
            // The flush completes before the previous handler is called, so buffered lines reach
            // disk.
            runBlocking {
                flushLoggingFile(false)
            }
        } catch (t: Throwable) {
            HyperLog.rootLogger.e(t) { "uncaughtException failed" }
        } finally {
            // Forwards to the handler captured at construction, if there was one, so the usual
            // crash handling still follows the disk flush.
            if (defaultHandler != this && defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable)
            }
        }
    }
}
