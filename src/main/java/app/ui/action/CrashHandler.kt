/*
 * A shared set of activities kept in the order they were added, each at most once.
 */
package app.ui.action

import android.app.Activity

/**
 * The crash handler's record of the app's open activities, finished by the crash screen's exit.
 */
object CrashHandler {
    @JvmField
    val activities = LinkedHashSet<Activity>()
}
