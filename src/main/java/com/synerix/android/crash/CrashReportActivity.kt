/*
 * One activity with a single method that relaunches the app from scratch.
 */
package com.synerix.android.crash

import android.app.Activity
import android.content.Intent

/**
 * The crash report screen. Its buttons are app.ui.action's listeners (kind 0): exit, clear the
 * cache and restart, open the store page. Nothing opens it yet.
 */
class CrashReportActivity : Activity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Starts the app again from its launcher activity in a new task and ends this process.
     */
    fun restart() {
        // getLaunchIntentForPackage gives null when the package has no launcher activity; then
        // nothing is started, but the screen still finishes and the process still ends.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(it)
        }
        finish()
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
