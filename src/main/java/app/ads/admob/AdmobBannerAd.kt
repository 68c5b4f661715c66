/*
 * Banner ad backed by an SDK AdView. Construction sets the unit id and picks an ad size from
 * optional extras; setOrientation reloads the banner unless a load is running; showInContainer
 * moves the view into a given container. createAdSize turns a width, max height and size type into
 * an anchored or inline adaptive size, defaulting to the screen width in dp.
 */
package app.ads.admob

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import app.ads7.AdOrientation
import app.ads7.AdType
import app.ads7.BannerAd
import logging.Logger2
import com.applovin.exoplayer2.callbacks.BannerPaidEventListener
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdmobBannerAd(val activity: Activity, adUnitId: String, extra: Bundle?) :
    BannerAd<AdView>(activity, adUnitId) {

    var tag: String? = null

    init {
        adView.value.setAdUnitId(adUnitId)

        Logger2.log { "AdAdmobBanner::init $unitLabel $adId, bundle: $extra" }

        // Extras supply width, max height and type, with -1, -1 and 1 when a key is missing. An
        // unsupported type makes createAdSize return null, so the anchored full-width size is used
        // instead.
        val size =
            run createSize@{
                if (extra != null) {
                    val width = extra.getInt("ad_size_width", -1)
                    val height = extra.getInt("ad_size_max_height", -1)
                    val type = extra.getInt("ad_size_type", 1)
                    return@createSize createAdSize(width, height, type)
                        ?: createAdSize(-1, -1, 1)
                }
                return@createSize createAdSize(-1, -1, 1)
            }
        if (size != null) {
            adView.value.setAdSize(size)
        }
    }

    val cacheHelper = AdConfig2(context, AdType.BANNER)

    var mediationAdapterClassName: String? = null

    val paidEventListener = BannerPaidEventListener(2, this, adUnitId)

    /**
     * Reloads whatever the orientation argument is. It returns early while the view is loading;
     * otherwise it clears loaded and asks loader to load, printing any exception.
     */
    override fun setOrientation(orientation: AdOrientation) {
        Logger2.log {
            "AdAdmobBanner:: prepare: adView.isLoading: ${getView().isLoading}"
        }
        if (adView.value.isLoading) {
            return
        }
        loaded = false
        try {
            cacheHelper.javaClass
            loader.value.load()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Returns false without touching the container when consent disallows requests or the banner
     * is still loading, and true otherwise.
     */
    override fun showInContainer(adContainer: ViewGroup): Boolean {
        if (!ConsentManager.getInstance(activity).isRequestAd) {
            return false
        }

        if (getView().isLoading) {
            Logger2.log {
                "AdAdmobBanner:: show: isLoading $unitLabel $adId"
            }
            return false
        }

        // The container is emptied, then the view is detached from any previous parent, since a
        // view can have only one parent and addView would throw otherwise.
        adContainer.removeAllViews()

        if (getView().parent != null && getView().parent is ViewGroup) {
            val parent = getView().parent as ViewGroup
            parent.removeView(getView())
        }
        adContainer.addView(getView())
        adContainer.visibility = View.VISIBLE
        return true
    }

    /**
     * A w of -1 means full screen width in dp: for example, 1080 px at density 2.75 gives 392 dp
     * after truncation. Strategy 1 gives an anchored adaptive size; 2 gives an inline one limited
     * by maxHeight unless that is -1; any other strategy gives null.
     */
    fun createAdSize(w: Int, maxHeight: Int, adStrategy: Int): AdSize? {
        val activity = activity
        var adWidth = w
        if (adWidth == -1) {
            val windowManager = activity.windowManager
            val display = windowManager?.defaultDisplay
            val outMetrics = DisplayMetrics()
            display?.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density

            adWidth = (widthPixels / density).toInt()
        }

        if (adStrategy == 1) {
            // 根据屏幕方向使用锚定式自适应横幅广告的尺寸。
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        } else if (adStrategy == 2) {
            return if (maxHeight == -1) {
                // 根据屏幕方向使用内嵌式自适应横幅广告的尺寸。
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, adWidth)
            } else {
                AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeight)
            }
        }
        return null
    }
}
