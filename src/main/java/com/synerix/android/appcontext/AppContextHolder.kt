/*
 * An androidx.startup initializer that saves the application context when the app starts and
 * registers itself for activity lifecycle callbacks. It keeps a weak reference to the activity
 * most recently created, started or resumed. Because the reference is weak, the activity can still
 * be garbage collected. The reference is cleared only when that same activity is destroyed.
 * appContext stays null until create has run.
 */
package com.synerix.android.appcontext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import java.lang.ref.WeakReference

class AppContextHolder : Initializer<Any>, Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmField
        var appContext: Context? = null

        var currentActivity: WeakReference<Activity>? = null

        fun updateCurrentActivity(activity: Activity) {
            // The reference is replaced only for a different activity, so repeated callbacks from
            // the same one keep the existing WeakReference.
            if (currentActivity?.get() != activity) {
                currentActivity = WeakReference(activity)
            }
        }
    }



    override fun create(context: Context): Any {
        appContext = context.applicationContext
        // Activity tracking only starts when the application context is an Application; otherwise
        // only appContext is set.
        if (appContext is Application) {
            (appContext as Application).registerActivityLifecycleCallbacks(this)
        }

        // Unit is returned only because the Initializer contract needs a result.
        return Unit
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        updateCurrentActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        updateCurrentActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        updateCurrentActivity(activity)
    }

    /**
     * Pausing or stopping does not clear the reference, so that activity stays current until
     * another one is created, started or resumed, or until it is destroyed.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check stops the destruction of an older activity from clearing a newer
        // current one.
        if (currentActivity?.get() == activity) {
            currentActivity = null
        }
    }
}
