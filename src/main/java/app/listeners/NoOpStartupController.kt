/*
 * Startup controller whose splash hooks do nothing, so this controller installs no splash screen.
 */
package app.listeners

import com.synerix.android.fbdownloader.ui.activity.StartupActivity

class NoOpStartupController(activity: StartupActivity) : StartupController(activity) {
    override fun installSplashScreen() {
        // No-op
    }

    override fun attachSplashListeners() {
        // No-op
    }
}
