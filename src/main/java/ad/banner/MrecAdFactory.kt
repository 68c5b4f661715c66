/*
 * Acts as the lazy initializer that builds an MREC BannerAdLoader from the owning controller's
 * activity.
 */
package ad.banner

import adbanner.AdSize
import app.ads2.BannerAdLoader

class MrecAdFactory(private val owner: BannerAdController) : Function0<BannerAdLoader> {
    override fun invoke(): BannerAdLoader {
        return BannerAdLoader(AdSize.MREC, owner.activity!!)
    }
}
