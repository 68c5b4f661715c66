package app.ads7

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import events.AdEventListener

/**
 * The base defaults report not ready, not loaded and unable to show. Subclasses override what they
 * support.
 */
abstract class AdInstance(val adId: String) {

    var adInfo: AdEventListener? = null

    var unitLabel: String? = null
    var shown: Boolean = false

    open fun canShow(activity: Activity): Boolean = false

    open fun showDirect(activity: Activity): Boolean = false

    /**
     * Runs once, on the first read of bundle. Overrides therefore see the instance as it is at
     * that moment.
     */
    open fun populateBundle(bundle: Bundle): Bundle {
        bundle.putString("unit_id", adId)
        return bundle
    }

    /**
     * The same Bundle is returned on every read, so later puts (such as is_retry) stay in it for
     * later events.
     */
    private val lazyBundle: Lazy<Bundle> = lazy { populateBundle(Bundle()) }

    val bundle: Bundle get() = lazyBundle.value

    open fun setOrientation(orientation: AdOrientation = AdOrientation.Portrait) {}

    open fun isReady(): Boolean = false

    open fun isLoaded(): Boolean = false

    open fun canShowActivity(activity: Activity): Boolean {
        return isLoaded()
    }

    open fun showInContainer(container: ViewGroup): Boolean {
        return false
    }

    open fun showInGroup(group: ViewGroup, indexOfChildToBeMovedToPosterMask: Int, forceTransition: Boolean): Boolean {
        return false
    }

    open fun onResume(activity: Activity) {
        if (!isLoaded()) return
    }
}
