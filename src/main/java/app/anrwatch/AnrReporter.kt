/*
 * Writes the ANR log for one monitor. startPrinting opens a session: it lazily creates the monitor
 * HandlerThread and FileLogger, queues a start marker and one line of device details on the
 * single-thread executor, and schedules the AnrPoller every 50 ms. finishPrinting ends the session
 * by stopping that thread, queuing an end marker and, unless anrRecovered is set, a
 * DispatchRunnable. The executor runs one task at a time in submission order, so markers, device
 * details and poller work keep their order. Both entry points are synchronized on the reporter,
 * the same lock the watchdog takes.
 */
package app.anrwatch

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.StatFs
import android.os.SystemClock
import android.util.Log
import e.TaskRunnable
import app.task3.DispatchRunnable
import x8.CommandRunner
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.Executors

/**
 * ANR 日志记录器
 */
class AnrReporter(
    @JvmField val mainThread: Thread,
    @JvmField val logFilePath: String, // 日志文件路径
    private val context: Context,
    @JvmField val onAnr: (String) -> Unit
) {

    /**
     * Created on the first startPrinting and kept for every later session.
     */
    var logWriter: FileLogger? = null
    private var monitorThread: HandlerThread? = null
    var monitorHandler: Handler? = null
    val executor = Executors.newSingleThreadExecutor()
    val checkIntervalMs = 50L
    val timeoutMs = 20_000L
    @JvmField val maxLogSize = 512 * 1024L // 512KB
    /**
     * startPrinting sets this to the session start; the poller treats the initial -1 as already
     * timed out.
     */
    var lastHeartbeat = -1L
    @Volatile
    @JvmField
    var anrRecovered = false

    @Volatile
    var printing = false;

    @Synchronized
    fun startPrinting() {
        // A call while a session is open is ignored, so only one session runs at a time.
        if (!printing) {
            printing = true
            lastHeartbeat = SystemClock.elapsedRealtime()
            // 初始化日志系统
            if (monitorThread == null) {
                // finishPrinting nulls the thread, so each new session gets a fresh thread and
                // handler.
                monitorThread = HandlerThread("Monitor_Main_Thread").apply { start() }
                monitorHandler = Handler(monitorThread!!.looper)
            }

            logWriter ?: run {
                logWriter = FileLogger(logFilePath)
                Log.d("CloudStorage", "startPrint: filePath: $logFilePath");
            }

            // 记录ANR开始
            Log.d("CloudStorage", "stopPrint: 开始打印");

            // Queued before collectDeviceInfo adds its line, so the marker comes first in the
            // executor's order.
            executor.execute(TaskRunnable(2, this, " >>>>>> start new ANR log <<<<<< "))

            // 收集设备信息
            collectDeviceInfo()

            // 开始定时检查
            monitorHandler?.postDelayed(checkTask, checkIntervalMs)
        }
    }

    @Synchronized
    fun finishPrinting(isRecovery: Boolean) {
        if (printing) {

            // Removing callbacks stops the poller; quitSafely still lets messages already due
            // finish, and nulling the field makes the next session build a new thread.
            monitorHandler?.removeCallbacksAndMessages(null)
            monitorThread?.quitSafely()
            monitorThread = null

            // 记录ANR日志结束
            Log.d("CloudStorage", "stopPrint: 结束打印");

            executor.execute(TaskRunnable( 2, this, " <<<<<< end ANR log isRecovery: $isRecovery>>>>>> \n"))

            if (!anrRecovered) {
                executor.execute(DispatchRunnable(this, 5))
            }


        }
        // Cleared even when no session was open, so the watchdog's repeated recovery calls only
        // reset the flag.
        printing = false
    }

    /**
     * Builds one line such as version:1.2（34）, model: X, language:en, appId:…, androidSdk: 33,
     * cpu: 5%, memory: 150.0, diskMemory: 1024M and queues it on the executor. It runs on the
     * caller's thread, so startPrinting waits for the top commands to end.
     */
    @SuppressLint("ServiceCast")
    private fun collectDeviceInfo() {

        val sb = StringBuilder("version:")
        try {
            val pm: PackageManager? = context.packageManager
            val packageInfo: PackageInfo? = pm?.getPackageInfo(
                context.packageName, 0
            )
            val versionName = packageInfo?.versionName

            // Before API 28 only the int versionCode exists; from API 28 the long code is read.
            val versionCode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) packageInfo?.versionCode else packageInfo?.longVersionCode

            sb.append(versionName).append("（").append(versionCode).append("）")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sb.append(", model: ").append(Build.MODEL)


        sb.append(", language:").append(Locale.getDefault().language)
        sb.append(", appId:").append(context.packageName)
        sb.append(", androidSdk: ").append(Build.VERSION.SDK_INT.toString())

        sb.append(", cpu: ")


        //cpu百分比
        var cpuPercent = ""


        // The column is looked up once per process and reused from CpuIndexHolder afterwards.
        var index: Int = CpuIndexHolder.cpuIndex


        if (index == -1) {

            try {
                val process = Runtime.getRuntime().exec("top -n 1")
                val reader = BufferedReader(
                    InputStreamReader(
                        process.inputStream
                    )
                )
                var line: String?
                while ((reader.readLine()
                        .also { line = it }) != null
                ) {
                    // Trimming removes leading spaces, so the first token is a real column rather
                    // than an empty string.
                    line = line?.trim { it <= ' ' }
                    val current = line
                    if (current != null) {
                        // 取第一个包含 CPU 的列下标
                        var found = -1
                        if (current.contains("CPU")) {
                            val s = current.split("\\s+".toRegex()).toTypedArray()
                            // Example: the header PID USER PR NI VIRT RES SHR S %CPU %MEM gives
                            // index 8; a later line containing CPU overwrites an earlier match.
                            for (i in s.indices) {
                                if (s[i].contains("CPU")) {
                                    found = i
                                    break
                                }
                            }
                        }
                        if (found != -1) {
                            index = found
                            CpuIndexHolder.cpuIndex = index
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (index != -1) {
            if (Build.VERSION.SDK_INT >= 26) {
                // Each output line's value is divided by the core count and by 100, then summed:
                // 40.0 on 8 cores adds 0.05, which formats as 5%. Any exception leaves cpuPercent
                // empty.
                try {
                    val result =
                        CommandRunner.execute("top -n 1 | grep " + android.os.Process.myPid())
                    val s = result.successMsg.split("\n")
                    var cpuSum = 0.0f
                    for (str in s) {
                        val result2: List<String> = str.split("\\s+".toRegex())
                        val item = result2[index]
                        val temp: Float? = item.toFloatOrNull()
                        cpuSum =
                            cpuSum + (if (temp != null) temp / Runtime.getRuntime().availableProcessors() / 100 else 0f)
                    }
                    val percent = NumberFormat.getPercentInstance()
                    cpuPercent = percent.format(cpuSum)
                } catch (e: Exception) {
                }
            } else {
                val result = CommandRunner.execute("top -n 1 | grep " + android.os.Process.myPid())
                try {
                    // Here the token at the index is taken from the whole output; any failure
                    // falls back to 0.5%.
                    val result2 = result.successMsg!!.split("\\s+".toRegex())
                    cpuPercent = result2[index]
                } catch (e: Exception) {
                    cpuPercent = "0.5%"
                }
            }
        }
        sb.append(cpuPercent) //获取cpu值

        var memory = 0f //内存的值
        sb.append(", memory: ")

        //获取运行内存
        val manager: ActivityManager? =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        var memoryInfo: Debug.MemoryInfo? = null
        try {
            // From API 29 the process's own memory info is read directly; earlier releases ask
            // ActivityManager for this pid.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memoryInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(memoryInfo)
            } else {
                val memoryInfoArray = manager?.getProcessMemoryInfo(intArrayOf(android.os.Process.myPid()))
                if (memoryInfoArray != null && !memoryInfoArray.isEmpty()) {
                    memoryInfo = memoryInfoArray[0]
                }
            }
            memoryInfo?.run {
                val pss = totalPss
                if (pss >= 0) {
                    // totalPss is in KB, so 153600 becomes 150.0 MB; a negative or missing value
                    // leaves 0.
                    memory = pss / 1024.0f
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        sb.append(memory)

        sb.append(", diskMemory: ") // 磁盘剩余储存容量


        //获取可用磁盘大小
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize: Long = stat.blockSizeLong
        val availableBlocks: Long = stat.availableBlocksLong
        // Free space on the data partition, cut down to whole MB: 4096-byte blocks × 262144 free =
        // 1073741824 bytes, giving 1024M.
        val availableSize = blockSize * availableBlocks
        val bytes = availableSize / 1024 / 1024
        val formatFileSize = bytes //磁盘剩余空间
        sb.append(formatFileSize).append("M\n")

        executor.execute(TaskRunnable(2, this, sb.toString()))
    }

    // 定时检查任务：检查上次心跳时间
    private val checkTask = AnrPoller(this)
}
