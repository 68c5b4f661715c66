package adevent

import ad.ActivityUtils
import android.os.Bundle

/**
 * Where the AdMob ad classes send their analytics events (load, impression, click, value): the app's
 * ad event sink, ActivityUtils.eventTracker, under the name App sets it by. Events are dropped while
 * none is set.
 */
object AdEventHub {
    var logger: ((String, Bundle?) -> Unit)?
        get() = ActivityUtils.eventTracker
        set(value) {
            ActivityUtils.eventTracker = value
        }

    fun logEvent(event: String, bundle: Bundle?) {
        logger?.invoke(event, bundle)
    }
}
