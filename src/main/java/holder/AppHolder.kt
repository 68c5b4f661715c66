/*
 * A global slot; null until set, so readers must allow for that.
 */
package holder

import android.app.Application

/**
 * The running Application, set by App at start.
 */
object AppHolder {
    @JvmField
    var application: Application? = null
}
