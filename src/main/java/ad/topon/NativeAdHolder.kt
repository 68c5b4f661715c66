package ad.topon

import ads.banner.BannerAdWrapper
import adutils.toPaidDetails
import adutils.toPaidValue
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads3.AdFormat
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.NativeAd
import com.synerix.android.basead3.SynerixAd

/**
 * A loaded TopOn native ad, shown by binding it into a container (the exit dialog's ad slot).
 * It stays valid until destroyed.
 */
class NativeAdHolder(val unitId: String, private val nativeAd: NativeAd) :
    BannerAdWrapper(AdFormat.Native, unitId), ATNativeEventListener {

    /** The format the platform's interceptor is asked about. */
    val placement = AdFormat.Native

    private var destroyed = false

    override fun isValid(): Boolean = !destroyed

    /**
     * Renders the ad into a new ad view that replaces what the container holds.
     */
    override fun bindToContainer(container: FrameLayout): Boolean {
        if (destroyed) return false
        val adView = ATNativeAdView(container.context)
        nativeAd.setNativeEventListener(this)
        container.removeAllViews()
        container.addView(
            adView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        nativeAd.renderAdContainer(adView, null)
        return true
    }

    override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?) {
        val analytics = SynerixAd.platform?.analytics ?: return
        analytics.onAdShowStart(placement, unitId)
        info ?: return
        analytics.onAdPaid(placement, unitId, info.toPaidValue(), info.toPaidDetails())
    }

    override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {
        SynerixAd.platform?.analytics?.onAdClicked(placement, unitId)
    }

    override fun destroy() {
        destroyed = true
        nativeAd.destroy()
    }
}
