package app.ads7

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.ads6.AdEventListener

/**
 * The base defaults report not ready, not loaded and unable to show. Subclasses override what they
 * support.
 */
abstract class AdInstance(val adId: String) {

    companion object {
        /** Starts a load of the ad for the current orientation. */
        fun load(ad: AdInstance) {
            ad.setOrientation()
        }
    }

    var listener: AdEventListener? = null

    /** The same listener, under the name the exit dialog uses. */
    var adCallback: AdEventListener?
        get() = listener
        set(value) { listener = value }

    val adUnitId: String get() = adId

    val placementId: String get() = adId

    /** Set by AdRegistry when the factory creates the ad. */
    var adType: AdType? = null

    var unitLabel: String? = null
    val placement: String? get() = unitLabel
    var shown: Boolean = false
    var isShowing: Boolean = false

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

    fun buildEventBundle(): Bundle = bundle

    open fun setOrientation(orientation: AdOrientation = AdOrientation.Portrait) {}

    open fun isReady(): Boolean = false

    open fun isLoaded(): Boolean = false

    open fun canShowActivity(activity: Activity): Boolean {
        return isLoaded()
    }

    open fun showInContainer(container: ViewGroup): Boolean {
        return false
    }

    open fun showIn(group: ViewGroup, indexOfChildToBeMovedToPosterMask: Int, forceTransition: Boolean): Boolean {
        return false
    }

    open fun onResume(activity: Activity) {
        if (!isLoaded()) return
    }

    /** Shows the ad in the activity on screen; false when there was nothing to show. */
    open fun show(): Boolean = false
}
