/*
 * show returns true only when the global platform, if set, does not intercept the unit, the ad is
 * valid and the subclass's canShow agrees.
 */
package app.ads3

import com.synerix.android.basead3.SynerixAd

public abstract class BaseAd(
    adType: AdFormat,
    adUnitId: String,
) : Ad2 {
    private val adType = adType
    private val adUnitId = adUnitId

    override fun show(): Boolean {
        if (SynerixAd.platform?.isIntercepted(adUnitId, adType, "", true) == true) {
            return false
        }
        if (!isValid()) {
            return false
        }
        if (!canShow()) {
            return false
        }
        return true
    }

    protected abstract fun canShow(): Boolean
}
