package app.ads

import android.content.Context
import android.widget.FrameLayout
import app.ads7.AdInstance

object AdBannerLoader {

    /**
     * Attaches a ready banner at once; otherwise it loads and attaches from the load callback.
     */
    fun showBannerAd(context: Context, parent: FrameLayout?, placementId: String) {
        parent ?: return
        val ad = AdManager.getAdByPlacement(placementId)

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
