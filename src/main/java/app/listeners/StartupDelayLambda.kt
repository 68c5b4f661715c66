/*
 * No-argument function that, unless the startup activity is destroyed, opens the main screen after
 * a 100 ms delay on its main handler.
 */
package app.listeners

import com.synerix.android.fbdownloader.ui.activity.StartupActivity
import kotlin.jvm.internal.Lambda

class StartupDelayLambda(
    val activity: StartupActivity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (activity.isDestroyed) return
        activity.mainHandler.postDelayed(
            Runnable { activity.openMainScreen() }, 100
        )
    }
}
