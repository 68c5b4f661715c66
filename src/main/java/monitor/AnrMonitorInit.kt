/*
 * Registers the shared ANR monitor singleton in its holder.
 */
package monitor

import android.content.Context
import app.anrwatch.AnrMonitor

/**
 * Makes the ANR monitor available to the app (AnrMonitor.Holder); whether it runs is decided by
 * App.checkAnrWarn from the remote config switch.
 */
object AnrMonitorInit {
    fun init(context: Context) {
        // compareAndSet from null keeps the first instance across repeated init calls.
        AnrMonitor.Holder.instance.compareAndSet(null, AnrMonitor.InstanceHolder.getInstance())
    }
}
