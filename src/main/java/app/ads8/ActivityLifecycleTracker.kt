/*
 * Mirrors the lifecycle of the activity held by AdShowManager into that manager's state. Pausing
 * it sets paused. Resuming it clears paused and, if a show was deferred, shows the consent form
 * and releases the manager. Destroying it also releases the manager.
 */
package app.ads8

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleTracker(private val adShowManager: AdShowManager) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (adShowManager.activity == activity) {
            adShowManager.paused = false
            if (adShowManager.pendingShow) {
                adShowManager.ad?.showConsentForm(activity)
                // Release unregisters this tracker and clears the activity, so the deferred show
                // runs only once.
                adShowManager.release()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (adShowManager.activity == activity) {
            adShowManager.paused = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (adShowManager.activity == activity) {
            adShowManager.release()
        }
    }

}
