package adevent

import android.os.Bundle

/**
 * Where the AdMob ad classes send their analytics events (load, impression, click, value); App sets
 * the logger. Events are dropped while none is set.
 */
object AdEventHub {
    @Volatile
    var logger: ((String, Bundle?) -> Unit)? = null

    fun logEvent(event: String, bundle: Bundle?) {
        logger?.invoke(event, bundle)
    }
}
