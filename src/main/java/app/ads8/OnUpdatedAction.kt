/*
 * On an update, logs the event and forwards it to the manager's onUpdated callback, if set.
 */
package app.ads8

import logging.Logger2

class OnUpdatedAction(
    private val adShowManager: AdShowManager
) : () -> Unit {

    override fun invoke() {
        Logger2.instance.log(SubscribeUpdatedLog)
        adShowManager.onUpdated?.invoke()
    }

}
