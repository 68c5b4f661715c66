/*
 * Counts started activities via callbacks registered once on the Application, publishing only the
 * edges between zero and nonzero; getInstance builds the single instance lazily from appContext.
 */
package foreground

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData

/**
 * Whether any of the app's activities is started: true when the first one starts, false when
 * the last one stops. App sets [appContext] before the first [getInstance].
 */
class AppForegroundState private constructor(context: Context?) : Application.ActivityLifecycleCallbacks {

    val isForeground = MutableLiveData<Boolean>()

    private var startedCount = 0

    /**
     * A null context, or one whose applicationContext is not an Application, registers nothing, so
     * the count stays zero.
     */
    init {
        (context?.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Going from A to B starts B before A stops, so the count goes 1, 2, 1 and no false is
        // sent.
        startedCount++
        if (startedCount == 1) isForeground.value = true
    }

    override fun onActivityStopped(activity: Activity) {
        // Guards against a stop without a matching start.
        if (startedCount > 0) startedCount--
        if (startedCount == 0) isForeground.value = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmField
        var appContext: Context? = null

        private var instance: AppForegroundState? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppForegroundState =
            instance ?: AppForegroundState(appContext).also { instance = it }
    }
}
