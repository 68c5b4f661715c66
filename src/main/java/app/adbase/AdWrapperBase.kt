/*
 * Tracks one banner placement on the ad3 path: subclasses supply load, release, onLoaded and
 * myOnShown, while this base decides when a load starts. The state flow leaves Idle only in
 * setPaused, so the view must be set before the holder is unpaused. destroy returns the state to
 * Idle after release. The platform and its reporter are read from SynerixAd on every access and
 * are null while no platform is set.
 */
package app.adbase

import ad.events.AdEventListener
import adbanner.AdSize
import adplatform.AdPlatform
import android.view.View
import app.ad.AdState
import com.synerix.android.basead3.SynerixAd
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the banner holders of the ad3 path: one ad unit, its view and its load state. The ad
 * loads when it is first unpaused with a view in place.
 */
abstract class AdWrapperBase(val placementId: String, val adSize: AdSize) {

    /** Cancelled when the platform drops its ads. */
    val scope = MainScope()

    var adView: View? = null

    val stateLiveData = MutableStateFlow<AdState<Unit>>(AdState.Idle)

    var isPaused = true
        private set

    val adPlatform: AdPlatform?
        get() = SynerixAd.platform

    /**
     * Unpausing a holder whose view is in place and whose ad is not loaded or loading starts a load.
     */
    fun setPaused(paused: Boolean) {
        isPaused = paused
        // Any state other than Idle blocks a second load, so unpausing twice starts only one load.
        if (!paused && adView != null && stateLiveData.value == AdState.Idle) {
            stateLiveData.value = AdState.Loading
            load()
        }
    }

    /**
     * Releases the ad and its view; a later unpause with a new view loads again.
     */
    fun destroy() {
        release()
        adView = null
        stateLiveData.value = AdState.Idle
    }

    abstract fun myOnShown()

    abstract fun onLoaded()

    abstract fun release()

    abstract fun load()

    companion object {
        /** The event reporter of the current platform. */
        val eventListener: AdEventListener?
            get() = SynerixAd.platform?.analytics
    }
}
