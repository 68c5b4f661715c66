/*
 * Logs the outcome of a token request: failures as warnings with the cause, success with the token
 * itself.
 */
package push

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Receives the messaging token asked for at start; like FCMService.onNewToken it is logged.
 */
class PushTokenListener(private val context: Context) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.w("FCMService", "getToken failed", task.exception)
            // A failed task has no result, and reading task.result would throw.
            return
        }
        Log.d("FCMService", "token: ${task.result}")
    }
}
