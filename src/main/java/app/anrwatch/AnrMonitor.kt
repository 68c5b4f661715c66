/*
 * Detects main-thread stalls. A heartbeat on the main looper stamps lastHeartbeat every second,
 * and a watchdog on the CheckAnrWarn HandlerThread compares that stamp with the clock every
 * second. When the gap passes 3000 ms, the watchdog starts the AnrReporter under the reporter's
 * own lock; once heartbeats catch up again, it finishes the log as a recovery. startCheck builds
 * the reporter, threads and handlers, and stopCheck removes them, both under the monitor's lock.
 * The reporter's callback is wrapped so that monitoring stops before the client receives the log
 * path.
 */
package app.anrwatch

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import x8.CheckGate
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * 核心 ANR 检测器
 */
class AnrMonitor {
    private val gate = CheckGate()

    @Volatile
    private var running: Boolean = false
    private var monitorThread: HandlerThread? = null
    private var heartbeatHandler: Handler? = null
    private var watchdogHandler: Handler? = null
    private val heartbeatTask = Heartbeat()
    private val watchdogTask = Watchdog()
    private var mainThread: Thread? = null

    private var lastHeartbeat = 0L

    private var reporter: AnrReporter? = null

    /**
     * Starts watching the main thread: it posts a heartbeat every second, and the watchdog on
     * its own thread starts the ANR log when a heartbeat is more than 3 s late. A finished log
     * goes to [onAnr]. Calls while running do nothing.
     */
    @Synchronized
    fun startCheck(context: Context, onAnr: (String) -> Unit) {
        if (running) return
        running = true
        gate.setOpen(true)
        val main = Looper.getMainLooper().thread
        mainThread = main
        // Each successful start creates a new reporter writing to filesDir/anr/anr_log.txt, with
        // mkdirs run first so the directory exists.
        val logFile = File(File(context.filesDir, "anr").apply { mkdirs() }, "anr_log.txt")
        reporter = AnrReporter(main, logFile.path, context.applicationContext, CloseThenNotify(this, onAnr))
        monitorThread = HandlerThread("CheckAnrWarn").apply { start() }
        // Ticks run on the monitor thread and heartbeats on the main looper, so a stalled main
        // thread delays only the heartbeat, never the check that measures it.
        watchdogHandler = Handler(monitorThread!!.looper)
        heartbeatHandler = Handler(Looper.getMainLooper())
        // Seeding the stamp here stops the first tick, 1000 ms later, from measuring against zero
        // and reporting at once.
        lastHeartbeat = SystemClock.elapsedRealtime()
        heartbeatHandler!!.post(heartbeatTask)
        watchdogHandler!!.postDelayed(watchdogTask, 1000)
    }

    @Synchronized
    fun stopCheck() {

        Log.d("CheckAnrWarn", "closeCheck: ");

        // Callbacks are removed before the thread quits, so no queued heartbeat or tick runs after
        // stopping; an open reporter log is not finished here.
        gate.setOpen(false)
        watchdogHandler?.removeCallbacksAndMessages(null)
        heartbeatHandler?.removeCallbacksAndMessages(null)
        monitorThread?.quitSafely()

        // Resetting this lets a later startCheck build fresh threads and handlers.
        running = false
    }



    // 监控线程任务：定期检查主线程
    private inner class Watchdog : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            // Example: with the last heartbeat at 10000 and this tick at 13500, the gap is 3500 >
            // 3000 and printing starts; a gap of exactly 3000 takes the else branch.
            if (now - lastHeartbeat > 3000) {
                Log.d("CheckAnrWarn", "run: startPrint ${now - lastHeartbeat}")
                reporter?.let {
                    // Holding the reporter's lock makes the check and startPrinting one step, and
                    // a reporter marked anrRecovered is not started again.
                    synchronized(it) {
                        if (!it.printing && !it.anrRecovered) {
                            it.startPrinting()
                        }
                    }
                }

            } else {
                Log.d("CheckAnrWarn", "run: stopPrint ${now - lastHeartbeat}")
                // The main thread is answering again, so an open log is closed as a recovery; when
                // nothing is printing, the call only clears the flag.
                reporter?.finishPrinting(true)
            }


            // 1秒后继续检查
            watchdogHandler!!.postDelayed(this, 1000)
        }
    }
    // 主线程发送的心跳
    private inner class Heartbeat : Runnable {
        /**
         * Runs on the main looper, so a blocked main thread stops the stamp from advancing.
         */
        override fun run() {
            lastHeartbeat = SystemClock.elapsedRealtime()
            heartbeatHandler!!.postDelayed(this, 1000)
        }
    }

    /**
     * The monitor App checks; empty until AnrMonitorInit has run.
     */
    object Holder {
        val instance = AtomicReference<AnrMonitor?>()
    }

    object InstanceHolder {
        private var instance: AnrMonitor? = null

        /**
         * Lazily creates one monitor with double-checked locking on this object; it is independent
         * of Holder.instance.
         */
        fun getInstance(): AnrMonitor {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AnrMonitor()
                    }
                }
            }
            return instance!!
        }
    }
}
