/*
 * Writes debug lines under the PurchaseAgent:: tag, checking AppState.debug at each call.
 */
package log

import android.util.Log
import app.billing.AppState

/** The purchase module's log line, written only with PurchaseAgent.debug on. */
object PurchaseLog {
    fun log(msg: String) {
        if (AppState.debug) {
            Log.d("PurchaseAgent::", msg)
        }
    }
}
