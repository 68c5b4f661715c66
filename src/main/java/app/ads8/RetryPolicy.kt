/*
 * Retries one action on the main thread after ad errors. scheduleRetry picks a delay and a limit
 * from the error type, posts a delayed message and counts the attempt. The handler runs onRetry
 * when the message arrives. stop cancels pending messages and resets the count.
 */
package app.ads8

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.SparseArray
import app.ads7.AdErrorType
import adlog.isLoggableLevel

class RetryPolicy(private val onRetry: () -> Unit) {
    companion object {
        /**
         * Built lazily for each instance. Attempt 0 runs at once, attempt 1 after 10 000 ms and
         * attempt 2 after 20 000 ms.
         */
        private val RetryDelays = {
            SparseArray<Long>().apply {
                put(0, 0L)
                put(1, 1_0 * 1000L)
                put(2, 1_0 * 2000L)
            }
        }
        private const val MSG_RETRY = 0
    }

    private val handler by lazy {
        RetryHandler(onRetry)
    }

    private val delays by lazy(RetryDelays)

    private var retryCount = 0

    fun scheduleRetry(errorType: AdErrorType) {
        if (isLoggableLevel(5)) {
            Log.w("RetryPolicy", "errorCode: $errorType count: $retryCount")
        }
        var maxCount = -1
        var delay = 0L
        when (errorType) {
            AdErrorType.API_REQUEST_ERROR -> {
                // With three entries, three calls schedule retries at 0, 10 s and 20 s, and the
                // fourth call finds retryCount 3 >= 3, so it stops and resets.
                maxCount = delays.size()
                delay = delays[retryCount] ?: 0L
            }

            AdErrorType.AD_NO_FILL -> {
                maxCount = 1
                delay = 30 * 1000L
            }

            else -> {}
        }
        // Other error types schedule nothing and leave the count unchanged.
        if (maxCount <= 0) {
            return
        }
        if (retryCount >= maxCount) {
            stop()
            return
        }
        handler.sendEmptyMessageDelayed(MSG_RETRY, delay)
        retryCount++
    }

    /** Runs the retry action now, on the main thread. */
    fun retry() {
        handler.sendEmptyMessage(MSG_RETRY)
    }

    fun stop() {
        if (isLoggableLevel(5)) {
            Log.w("RetryPolicy", "stop retry")
        }
        handler.removeMessages(MSG_RETRY)
        retryCount = 0
    }

    private class RetryHandler(
        private val onRetry: () -> Unit,
    ) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_RETRY -> onRetry()
            }
        }
    }
}
