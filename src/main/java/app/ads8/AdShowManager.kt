/*
 * Holds the state that LoadResultCallback and ActivityLifecycleTracker share: the tracked
 * activity, its paused flag and a deferred-show flag.
 */
package app.ads8

import android.app.Activity
import adconsent.ConsentProvider

class AdShowManager {

    /**
     * Resolved once, on the first read of ad.
     */
    private val admobAd by lazy { AdmobAdGetter(this).invoke() }
    private val lifecycleTracker = ActivityLifecycleTracker(this)
    var paused: Boolean = false
    var activity: Activity? = null

    // 有ad准备好了,但activity被暂停了,还没调用show
    var pendingShow:Boolean = false
    internal var onUpdated: (() -> Unit)? = null

    val ad: ConsentProvider?
        get() = admobAd

    fun release() {
        activity?.application?.unregisterActivityLifecycleCallbacks(lifecycleTracker)
        activity = null
    }
}
