/*
 * All logging lives in the companion; INSTANCE, instance and logger are aliases for it, so every
 * caller shares one tag.
 */
package logging

import android.util.Log
import app.util.DebugConfig

/**
 * The app's debug logger. Messages are passed as lambdas and only built when debug logging is on;
 * they go to Logcat under the current tag.
 */
class Logger2 {

    companion object {
        @JvmField
        val INSTANCE = Companion

        val instance get() = this
        val logger get() = this

        private var currentTag = "Fb::"

        fun tag(tag: String): Companion {
            // The tag is global and stays until changed; returning the companion lets calls chain,
            // e.g. tag("X").d { msg }.
            currentTag = tag
            return this
        }

        fun log(message: () -> String) {
            if (DebugConfig.isDebug) {
                Log.d(currentTag, message())
            }
        }

        /**
         * d, debug and post all log at debug level through log.
         */
        fun d(message: () -> String) = log(message)

        fun debug(message: () -> String) = log(message)

        fun post(message: () -> String) = log(message)

        fun logException(error: Throwable, message: () -> String) {
            if (DebugConfig.isDebug) {
                Log.e(currentTag, message(), error)
            }
        }
    }
}
