package app.listeners

import androidx.appcompat.app.AppCompatActivity
import com.synerix.android.fbdownloader.ui.activity.StartupActivity

/**
 * Strategy for splash setup during startup, with real and no-op versions.
 */
abstract class StartupController(activity: StartupActivity) {
    val activity: AppCompatActivity = activity

    /**
     * Install and initialize splash screen if needed
     */
    abstract fun installSplashScreen()

    /**
     * Attach the necessary listeners for splash screen
     */
    abstract fun attachSplashListeners()
}
