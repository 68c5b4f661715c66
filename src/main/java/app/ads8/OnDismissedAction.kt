/*
 * On dismissal, logs the event and runs the manager's onUpdated callback, if set.
 */
package app.ads8

import logging.Logger2

class OnDismissedAction(private val adShowManager: AdShowManager) : () -> Unit {

    override fun invoke() {
        Logger2.instance.log(DismissedLog)
        adShowManager.onUpdated?.invoke()
    }

}
