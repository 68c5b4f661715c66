package adlog

import android.util.Log

/**
 * The ad classes' own log switch; App turns it off in release.
 */
object AdLogger {
    @Volatile
    var enabled = false
}

/**
 * Whether the ad classes log at this android.util.Log level: every level while AdLogger is on,
 * otherwise only ASSERT.
 */
fun isLoggableLevel(level: Int): Boolean = AdLogger.enabled || level >= Log.ASSERT

fun logDebug(tag: String?, msg: String) {
    if (isLoggableLevel(Log.DEBUG)) {
        Log.d(tag, msg)
    }
}

fun logWarning(msg: String) {
    if (isLoggableLevel(Log.WARN)) {
        Log.w("AdNative", msg)
    }
}
