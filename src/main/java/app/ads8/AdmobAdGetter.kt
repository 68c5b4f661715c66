package app.ads8

import app.ads.AdController
import app.ads7.AdRegistry

/**
 * Looks the controller up by the "admob-ad" key; returns null if nothing is registered.
 */
internal class AdmobAdGetter(private val adShowManager: AdShowManager) : () -> AdController? {
    override fun invoke(): AdController? {
        return AdRegistry.instances["admob-ad"] as AdController?
    }
}
