/*
 * Logs a named event with an optional bundle to Firebase Analytics and echoes it to logcat in
 * debug builds.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.util.DebugConfig
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsEventTracker(private val context: Context?) :
    (String, Bundle?) -> Unit{

    override fun invoke(event: String, bundle: Bundle?) {
        // A null context drops the event entirely, including the debug log line.
        context?.let { ctx ->
            FirebaseAnalytics.getInstance(ctx).logEvent(event, bundle)
            val message = "EventAgent logEvent[$event], bundle=$bundle"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", message)
            }
        }
    }
}
