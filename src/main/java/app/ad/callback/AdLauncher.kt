/*
 * Singleton InHouseAdHelper; reporter returns itself, isShowingAd starts false.
 */
package app.ad.callback

import com.synerix.android.direct.ad.InHouseAdHelper

internal object AdLauncher : InHouseAdHelper() {
    val reporter get() = this
    var isShowingAd = false
}
