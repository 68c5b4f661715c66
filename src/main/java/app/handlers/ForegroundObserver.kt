/*
 * Resumes unfinished download tasks whenever foreground is reported as true; false does nothing.
 */
package app.handlers

import com.synerix.android.fbdownloader.App

class ForegroundObserver(private val app: App) : (Boolean) -> Unit {
    override fun invoke(isForeground: Boolean) {
        if (isForeground) {
            app.resumeUnfinishedTasks()
        }
    }
}
