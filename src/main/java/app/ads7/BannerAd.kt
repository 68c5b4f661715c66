/*
 * A generic banner base that holds a lazily created AdView on the application context and a loaded
 * flag that isReady reports. The lazy loader, on first access, wires a BannerAdListener and the
 * paid-event listener onto that view, records the mediation adapter class name and builds a
 * BannerAdLoader.
 */
package app.ads7

import android.content.Context
import app.ads.admob.AdmobBannerAd
import app.ads.admob.BannerAdListener
import app.ads.admob.BannerAdLoader
import com.google.android.gms.ads.AdView

abstract class BannerAd<V>(  val context: Context, adId: String) : AdInstance(adId) {

    var loaded: Boolean = false

    open val adView = lazy { AdView(context.applicationContext) as V }

    // Wires the banner view's listeners on first use and records the mediation adapter.
    val loader = lazy {
        // Reading loader requires this instance to be an AdmobBannerAd, since the cast throws
        // ClassCastException for any other subclass.
        val bannerAd = this as AdmobBannerAd
        (bannerAd.adView.value as AdView).setAdListener(BannerAdListener(bannerAd))
        val view = bannerAd.adView.value as AdView?
        bannerAd.mediationAdapterClassName = view?.responseInfo?.mediationAdapterClassName
        (bannerAd.adView.value as AdView).setOnPaidEventListener(bannerAd.paidEventListener)
        BannerAdLoader(bannerAd)
    }

    final override fun isReady(): Boolean = loaded

    fun getView(): V = adView.value

}
