/*
 * Adapts the banner wrapper's view to AdLoader: loading sends a default ad request, and the view
 * reports its own loading state.
 */
package app.ads.admob

import app.ads.loader.AdLoader
import com.google.android.gms.ads.AdRequest

class BannerAdLoader(
    val wrapper: AdmobBannerAd
) : AdLoader {

    override fun load() {
        wrapper.getView().loadAd(AdRequest.Builder().build())
    }

    override fun isLoading(): Boolean {
        return wrapper.getView().isLoading
    }
}
