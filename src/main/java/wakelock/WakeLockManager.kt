/*
 * Holds one partial wake lock, created on the first init call, and acquires it for at most 30
 * minutes or releases it on request; before init, setStayAwake does nothing.
 */
package wakelock

import android.content.Context
import android.os.PowerManager
import android.util.Log

class WakeLockManager {

    var powerManager: PowerManager? = null
    var wakeLock: PowerManager.WakeLock? = null

    fun init(context: Context) {
        if (powerManager == null) {
            powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager

            wakeLock =
                powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FBD:ANRCheck")?.apply {
                    // Not reference counted, so one release undoes any number of acquires.
                    setReferenceCounted(false)
                }
        }
    }

    fun setStayAwake(stayAwake: Boolean) {
        Log.d("WakeLockManager", "setStayAwake: $stayAwake")
        if (stayAwake) {
            wakeLock?.acquire(30 * 60 * 1000L)
        } else {
            wakeLock?.release()
        }
    }
}
