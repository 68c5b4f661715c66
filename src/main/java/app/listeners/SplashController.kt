package app.listeners

import com.synerix.android.fbdownloader.ui.activity.StartupActivity

class SplashController(activity: StartupActivity) : StartupController(activity) {
    lateinit var splashScreen: x2.j_2

    override fun installSplashScreen() {
        // A failure in setup is only printed, and splashScreen then stays uninitialized.
        runCatching {
            val screen = x2.j_2(activity)
            screen.a.a()
            splashScreen = screen
        }.getOrElse { it.printStackTrace() }
    }

    override fun attachSplashListeners() {
        // If installSplashScreen failed, accessing splashScreen throws here, and that exception is
        // caught and printed.
        runCatching {
            splashScreen.a.b(v5.a_2(1))
            splashScreen.a.c(com.anythink.basead.g.g_2())
        }.getOrElse { it.printStackTrace() }
    }
}
