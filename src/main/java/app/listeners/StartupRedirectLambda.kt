/*
 * Opens the main screen right away except on a first startup, where it does nothing.
 */
package app.listeners

import com.synerix.android.fbdownloader.ui.activity.StartupActivity
import kotlin.jvm.internal.Lambda

class StartupRedirectLambda(
    val activity: StartupActivity
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isFirstStartUp: Boolean) {
        if (isFirstStartUp.not()) {
            activity.openMainScreen()
        }
    }

}
