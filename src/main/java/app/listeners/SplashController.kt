/*
 * Startup controller backed by the AndroidX splash screen. installSplashScreen must run first,
 * since attachSplashListeners reads the stored screen and otherwise only prints the resulting
 * error.
 */
package app.listeners

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.synerix.android.fbdownloader.ui.activity.StartupActivity

class SplashController(activity: StartupActivity) : StartupController(activity) {
    lateinit var splashScreen: SplashScreen

    override fun installSplashScreen() {
        runCatching {
            val screen = activity.installSplashScreen()
            splashScreen = screen
        }.getOrElse { it.printStackTrace() }
    }

    override fun attachSplashListeners() {
        runCatching {
            // The splash is never held longer and is removed without an exit animation.
            splashScreen.setKeepOnScreenCondition { false }
            splashScreen.setOnExitAnimationListener { it.remove() }
        }.getOrElse { it.printStackTrace() }
    }
}
