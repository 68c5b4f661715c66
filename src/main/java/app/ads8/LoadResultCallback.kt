/*
 * Handles a load result. On success it logs and, unless the activity is finishing, shows the
 * consent form at once. If the manager reports paused, it sets pendingShow instead, so
 * ActivityLifecycleTracker shows the form on resume. A failure only logs its error code.
 */
package app.ads8

import logging.Logger2
import com.synerix.android.fbdownloader.MainActivity

class LoadResultCallback(
    private val activity: MainActivity,
    private val adShowManager: AdShowManager
) : (Boolean, Int) -> Unit {

    override fun invoke(isLoaded: Boolean, errorCode: Int) {

        if (isLoaded) {

            Logger2.instance.log(LoadSuccessLog)

            if (!activity.isFinishing) {

                Logger2.instance.log(LoadSuccessShowLog)

                if (!adShowManager.paused) {
                    adShowManager.ad?.showConsentForm(activity)
                } else {
                    adShowManager.pendingShow = true
                }

            }

        } else {

            Logger2.instance.log(LoadFailureLog(errorCode))

        }

    }

}
