/*
 * Destroys all SynerixAd ads in one call; any throwable is sent to Crashlytics and logged under
 * the EventAgent tag instead of propagating.
 */
package app.ads2

import logging.Logger2
import com.synerix.android.basead3.SynerixAd
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AdDestroyTask {

    fun run() {
        try {
            SynerixAd.destroyAllAds()
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            Logger2.tag("EventAgent")
            Logger2.logException(t) { "" }
        }
    }
}
