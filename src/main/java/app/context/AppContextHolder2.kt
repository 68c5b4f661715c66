/*
 * Keeps one process-wide holder of the application context. Factory creates it lazily, using
 * double-checked locking on the volatile INSTANCE. Later getInstance calls ignore their argument
 * and return the first holder.
 */
package app.context

import android.content.Context

class AppContextHolder2(val appContext: Context) {

    companion object {
        @Volatile
        private var INSTANCE: AppContextHolder2? = null

        val factory = Factory()
    }

    class Factory {
        fun getInstance(context: Context): AppContextHolder2 {
            return INSTANCE ?: run {
                synchronized(this) {
                    AppContextHolder2.INSTANCE ?: AppContextHolder2(context.applicationContext)
                        .also { AppContextHolder2.INSTANCE = it }
                }
            }
        }
    }
}
