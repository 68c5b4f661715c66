/*
 * Schedules activity.binding.invalidateAll 500 ms later on the root view, so all bound values are
 * evaluated again.
 */
package app.login.web

import com.synerix.android.fbdownloader.ui.login.LoginActivity

class RefreshBindingAction(val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.root?.postDelayed(Runnable {
            activity.binding.invalidateAll()
        }, 500L)
    }
}
