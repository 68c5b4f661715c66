/*
 * Banner ad base class that reports it can never show itself through show or canShow, and must
 * instead be bound into a container.
 */
package ads.banner

import android.widget.FrameLayout

abstract class BannerAdWrapper(
    adType: app.ads3.AdFormat,
    adUnitId: String
) : app.ads3.BaseAd(adType, adUnitId) {

    abstract fun bindToContainer(container: FrameLayout): Boolean

    override fun show(): Boolean = false

    override fun canShow(): Boolean = false
}
