/*
 * BannerAdHolder wraps one banner placement around AdWrapperBase. Construction registers a weak
 * reference to the holder in the platform's banner listener list. createBannerView builds an
 * ATBannerView sized from sizeStrategy and adSize, with a BannerAdListener that writes results
 * back into this holder. load and release forward to adView only when adView holds an
 * ATBannerView.
 */
package app.ads6

import android.content.Context
import android.view.ViewGroup
import adbanner.AdSize
import app.adbase.AdWrapperBase
import com.anythink.banner.api.ATBannerView
import java.lang.ref.WeakReference

class BannerAdHolder(
    placementId: String,
    bannerType: AdSize,
    val sizeStrategy: BannerSize
) : AdWrapperBase(placementId, bannerType) {

    init {
        // The weak reference keeps the listener list from holding the holder alive. Registration
        // is skipped if adPlatform or its list is null.
        adPlatform?.bannerAdListeners?.add(WeakReference(this))
    }

    override fun myOnShown() {

    }

    override fun onLoaded() {

    }

    /**
     * The safe cast makes this do nothing when adView is null or is not an ATBannerView.
     * createBannerView does not store its view in adView itself.
     */
    override fun release() {
        (adView as? ATBannerView)?.destroy()
    }

    override fun load() {
        (adView as? ATBannerView)?.loadAd()
    }

    fun createBannerView(context: Context): ATBannerView {
        return ATBannerView(context).apply {
            setPlacementId(placementId)
            setBannerAdListener(BannerAdListener(this@BannerAdHolder))
            val localMap = HashMap<String, Any>()
            // The strategy's width also serves as adaptive_width.
            localMap["key_width"] = sizeStrategy.width
            localMap["key_height"] = sizeStrategy.height

            localMap["adaptive_width"] = sizeStrategy.width

            // adaptive_type is 0 for Normal, 1 for MREC, and left unset for any other size.
            if (adSize == AdSize.Normal) {
                localMap["adaptive_type"] = 0
            }

            if (adSize == AdSize.MREC) {
                localMap["adaptive_type"] = 1
            }

            localMap["adaptive_orientation"] = 1

            if (localMap.isNotEmpty()) {
                setLocalExtra(localMap)
            }
            // The view fills its parent's width, and its height follows the loaded banner.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
