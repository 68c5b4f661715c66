/*
 * When the host is destroyed, cancels the loader's pending timeoutRunnable on the app's main
 * handler.
 */
package app.ads

import app.listeners.DestroyListener
import com.synerix.android.fbdownloader.App

class InterstitialTimeoutCleaner(private val owner: InterstitialAdLoader) : DestroyListener {
    override fun onDestroy() {
        App.instance.mainHandler?.removeCallbacks(owner.timeoutRunnable)
    }
}
