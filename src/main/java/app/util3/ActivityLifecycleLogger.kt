/*
 * Implements both fragment and activity lifecycle callbacks with empty bodies, so registering it
 * sees each event but does nothing in response.
 */
package app.util3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A single instance can be registered both with an Application and with a FragmentManager, because
 * it extends the fragment callback class and implements the activity interface.
 */
class ActivityLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {
    override fun onFragmentViewCreated(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        rootView: View,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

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
    }

}
