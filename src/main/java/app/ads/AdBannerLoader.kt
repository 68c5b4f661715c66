package app.ads

import android.content.Context
import android.widget.FrameLayout
import app.ads7.AdInstance
import app.ads7.AdRegistry
import app.ads7.AdType

object AdBannerLoader {

    /**
     * Attaches a ready banner at once; otherwise it loads and attaches from the load callback.
     */
    fun showBannerAd(context: Context, parent: FrameLayout?, placementId: String) {
        parent ?: return
        // The banner is made for this screen on its first request (a banner needs its activity).
        val ad = AdRegistry.getOrCreate(context, AdType.BANNER, placementId)

        if (ad != null && ad.isReady()) {
            //直接attach
            AdManager.getAdByPlacement(placementId)?.showInContainer(parent)
        } else {
            //直接去加载，带着回调去插入
            AdManager.getAdByPlacement(placementId)
                ?.also {
                    // The listener is set before loading so the loaded callback is not missed.
                    val bannerListener = BannerAdListener(context, parent, null, it)
                    it.listener = bannerListener
                }
                ?.also { AdInstance.load(it) }
        }
    }
}
