package adlog

import android.util.Log

/**
 * The ad classes' own debug log switch; App turns it off in release.
 */
object AdLogger {
    @Volatile
    var enabled = false

    fun d(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }
}
