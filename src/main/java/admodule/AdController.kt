package admodule

import android.app.Activity
import android.view.ViewGroup

/**
 * The fallback ad source (the in-house "TordeRio" ads) that the AdMob placements turn to when they
 * have no ad to show.
 */
interface AdController {
    /** True while a fallback ad is on screen. */
    val isShowing: Boolean

    /** How long the fallback ad on screen still stays, in ms. */
    fun remainingMillis(): Long

    fun hasTordeRio(activity: Activity, adId: String): Boolean

    fun showTordeRio(activity: Activity, adId: String): Boolean

    /** Clears a container before an ad is rendered into it. */
    fun prepareContainer(container: ViewGroup)

    fun showIn(container: ViewGroup, adId: String): Boolean
}
