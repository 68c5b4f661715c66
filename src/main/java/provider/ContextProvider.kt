/*
 * A global, settable context slot; null until set, so readers check.
 */
package provider

import android.content.Context

/**
 * The application context, set by App at start.
 */
object ContextProvider {
    @JvmField
    var appContext: Context? = null
}
