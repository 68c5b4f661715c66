/*
 * On the host's destruction, removes the rewarded loader's pending dialog dismissal from the main
 * handler.
 */
package app.ads

import app.listeners.DestroyListener
import com.synerix.android.fbdownloader.App

class RewardedTimeoutCleaner(private val owner: RewardedAdLoader) : DestroyListener {
    override fun onDestroy() {
        App.instance.mainHandler?.removeCallbacks(owner.timeoutRunnable)
    }
}
