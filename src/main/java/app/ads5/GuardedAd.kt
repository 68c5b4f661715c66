/*
 * Puts a subclass's isBlocked check before BaseAd.show, so a blocked ad returns false without
 * being shown.
 */
package app.ads5

import app.ads3.AdFormat
import app.ads3.BaseAd

abstract class GuardedAd(adType: AdFormat, adUnitId: String) : BaseAd(adType, adUnitId) {

    final override fun show(): Boolean {
        if (isBlocked()) {
            return false
        }
        return super.show()
    }

    abstract fun isBlocked(): Boolean
}
