/*
 * Runs every 50 ms on the reporter's monitor thread while a log is open, queuing an
 * ExecutorDispatcher on each tick and ending the log once 20 s have passed since startPrinting.
 */
package app.anrwatch

import android.os.SystemClock
import app.task3.ExecutorDispatcher

// 定时检查任务：检查上次心跳时间
class AnrPoller(private val monitor: AnrReporter) : Runnable {
    override fun run() {
        monitor.executor.execute(ExecutorDispatcher(monitor, 2))

        // Example: started at 1000, a tick at 21000 sees exactly 20000, which is not below the
        // limit, so the log ends.
        if (monitor.lastHeartbeat != -1L && SystemClock.elapsedRealtime() - monitor.lastHeartbeat < monitor.timeoutMs) {
            // 未超时，继续定时检查
            monitor.monitorHandler?.postDelayed(this, monitor.checkIntervalMs)
        } else {
            // 超时，停止打印
            monitor.finishPrinting(false)
            monitor.printing = false

        }
    }
}
