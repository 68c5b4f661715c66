/*
 * Forwards the ad's close event to the loader's onDismiss callback, if one is set.
 */
package app.ads

import app.ads6.AdEventListener

class RewardedAdCallbackTask(private val owner: RewardedAdLoader) : AdEventListener() {
    override fun onAdClosed() {
        owner.onDismiss?.invoke()
    }
}
