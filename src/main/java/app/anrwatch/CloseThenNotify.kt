/*
 * Serves as the reporter's onAnr, so the client callback runs only after stopCheck has returned.
 */
package app.anrwatch

// 先关闭检测，再把日志路径交给回调
class CloseThenNotify(
    private val monitor: AnrMonitor,
    private val onAnr: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(logPath: String) {
        monitor.stopCheck()
        onAnr.invoke(logPath)
    }
}
