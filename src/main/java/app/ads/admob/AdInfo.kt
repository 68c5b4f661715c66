/*
 * Native ad built on the Google Mobile Ads SDK. The constructor reads cache expiry settings,
 * createLoader wraps a native AdLoader in an AdLoaderHandle, and loadAd checks consent, loading
 * state and freshness before it calls load. The SDK callbacks set the shared loaded and adShown
 * flags, send ad_click_c, ad_impression_c and ad_load_fail_c events through the event tracker, and
 * forward to listener. On a failure with a mapped error type they ask preloadHelper for a retry.
 * bindAd later fills a NativeAdView whose asset views are found by id, including the media id that
 * createMediaView assigns.
 */
package app.ads.admob

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ads.loader.AdLoader
import app.ads7.AdErrorType
import app.ads7.AdType
import app.ads7.BaseNativeAd
import ad.ActivityUtils
import adlog.isLoggableLevel
import adlog.logWarning
import app.util.AdErrorFormatter
import com.applovin.impl.mediation.debugger.ui.a.NativePaidEventListener
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import facebook.video.downloader.savefrom.fb.R
import com.google.android.gms.ads.AdLoader as GmsAdLoader

class AdInfo(context: Context, adUnitId: String, extra: Bundle?) : BaseNativeAd<NativeAd>(context, adUnitId) {

    var tag: String? = null

    /**
     * Extras override the base-class expiry values only when a bundle is given, and a missing key
     * yields -1 rather than keeping the earlier value.
     */
    init {
        if (extra != null) {
            shortExpireMillis = extra.getLong("cache_impression_expired_key", -1L)
            expireMillis = extra.getLong("cache_expired_key", -1L)
        }
    }

    val cacheHelper = AdConfig2(context, AdType.NATIVE)

    /**
     * Mediation extras keyed by adapter class. AdLoaderHandle.load copies every entry into each
     * AdRequest, so entries added before a load take effect on that request.
     */
    val networkExtras = HashMap<Class<out MediationExtrasReceiver>, Bundle>()

    val loaderHelper = NativePaidEventListener(context, adUnitId, this)

    var mediationAdapter: String? = null

    /**
     * Holds the isRetry argument of the latest loadAd call, so the failure callback can report
     * is_retry as 1 or 0.
     */
    private var unusedFlag = false

    /**
     * Registers NativeAdLoadedListener for the loaded ad and an AdListener for click, close,
     * failure, impression and open callbacks. If building throws, the exception is printed and a
     * handle with a null loader is returned instead.
     */
    override fun createLoader(): AdLoader {
        var loader: GmsAdLoader?
        try {
            loader = GmsAdLoader.Builder(context.applicationContext, adId)
                .forNativeAd(NativeAdLoadedListener(this))
                .withAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        if (isLoggableLevel(5)) {
                            Log.w("AdNative", "onAdClicked $unitLabel $adId")
                        }
                        val bundle = bundle
                        if (context != null) {
                            if (isLoggableLevel(3)) {
                                Log.d("EventAgent", "event=ad_click_c, bundle=$bundle")
                            }
                            ActivityUtils.eventTracker?.invoke("ad_click_c", bundle)
                        }
                        // A click clears loaded.
                        loaded = false
                        System.currentTimeMillis()
                    }

                    override fun onAdClosed() {
                        if (isLoggableLevel(5)) {
                            Log.w("AdNative", "onAdClosed $unitLabel $adId")
                        }
                        listener?.onAdClosed()
                    }


                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        if (isLoggableLevel(3)) {
                            Log.d(
                                "AdmobNativeAdDecor",
                                "onAdFailedToLoad(${unitLabel}:${adId}), ${AdErrorFormatter.formatAdError(loadAdError)}"
                            )
                        }
                        cacheHelper.javaClass
                        loadAdError.message
                        val errorCode = loadAdError.code
                        loadAdError.toString()
                        if (isLoggableLevel(5)) {
                            Log.w("AdNative", "onAdFailed, errorCode:$errorCode $unitLabel $adId")
                        }
                        val bundle = Bundle()
                        bundle.putString("unit_id", adId)
                        bundle.putInt("errorCode", errorCode)
                        // unusedFlag was set by the loadAd call that started this request, so a
                        // request begun by loadAd(true) reports is_retry=1.
                        bundle.putInt("is_retry", if (unusedFlag) 1 else 0)
                        if (context != null) {
                            if (isLoggableLevel(3)) {
                                Log.d("EventAgent", "event=ad_load_fail_c, bundle=$bundle")
                            }
                            ActivityUtils.eventTracker?.invoke("ad_load_fail_c", bundle)
                        }

                        // Only a mapped error type schedules a retry; any code that mapErrorCode
                        // leaves as null schedules nothing.
                        mapErrorCode(errorCode)?.let {
                            preloadHelper.scheduleRetry(it)
                        }

                        // The listener hears of every failure, whether or not a retry was
                        // scheduled.
                        listener?.onAdFailedToLoad()
                    }

                    override fun onAdImpression() {
                        logWarning("onAdImpression $unitLabel $adId")
                        // adShown is set before the event and the listener call, so both run with
                        // the ad already marked as shown.
                        adShown = true
                        val bundle = bundle
                        if (context != null) {
                            if (isLoggableLevel(3)) {
                                Log.d("EventAgent", "event=ad_impression_c, bundle=$bundle")
                            }
                            ActivityUtils.eventTracker?.invoke("ad_impression_c", bundle)
                        }
                        listener?.onAdImpression()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        cacheHelper.javaClass
                    }

                    override fun onAdOpened() {
                        if (isLoggableLevel(5)) {
                            Log.w("AdNative", "onAdOpened $unitLabel $adId")
                        }
                        listener?.onAdOpened()
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            loader = null
        }
        return AdLoaderHandle(loader, this)
    }

    /**
     * Adapts the SDK loader to AdLoader. With a null loader, load sends nothing and isLoading
     * returns false.
     */
    class AdLoaderHandle(val loader: GmsAdLoader?, val adInfo: AdInfo) : AdLoader {
        override fun load() {
            val info = adInfo
            try {
                val builder = AdRequest.Builder()
                info.networkExtras.forEach {
                    builder.addNetworkExtrasBundle(it.key, it.value)
                }

                info.cacheHelper.javaClass

                this.loader?.loadAd(builder.build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun isLoading(): Boolean {
            return this.loader?.isLoading ?: false
        }
    }

    /**
     * The media view gets R.id.media, so bindAd's lookup of that id finds it once it is placed in
     * the layout.
     */
    override fun createMediaView(context: Context): MediaView {
        return MediaView(context).apply {
            this.id = R.id.media
        }
    }

    override fun createNativeAdView(context: Context): NativeAdView {
        return NativeAdView(context)
    }

    /**
     * Precondition: adView is a NativeAdView whose layout has TextViews with the headline, body
     * and callToAction ids. A missing or differently typed view makes the casts below throw. The
     * media, advertiser and icon views are optional.
     */
    override fun bindAd(adView: ViewGroup) {
        val nativeAdView = adView as NativeAdView

        // Set other ad assets.
        nativeAdView.iconView = nativeAdView.findViewById(com.alex.max.R.id.icon)
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.headline)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.body)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.callToAction)
        val mediaView =
            nativeAdView.findViewById<MediaView>(R.id.media)
        if (mediaView != null) {
            nativeAdView.mediaView = mediaView
            // Any ImageView later added inside the media view gets adjustViewBounds through this
            // listener.
            mediaView.setOnHierarchyChangeListener(ChildImageBoundsListener())
        }
        val advertiserView = nativeAdView.findViewById<View>(R.id.advertiser)
        if (advertiserView != null) {
            nativeAdView.advertiserView = advertiserView
        }

        val nativeAd = ad

        (nativeAdView.headlineView as TextView).text = nativeAd?.headline
        (nativeAdView.bodyView as TextView).text = nativeAd?.body

        (nativeAdView.callToActionView as TextView).text = nativeAd?.callToAction

        val iconDrawable = nativeAdView.iconView
        val iconView =
            (if (iconDrawable is ImageView) iconDrawable else null)
        val logo: Drawable? = nativeAd?.icon?.drawable
        if (iconView != null) {
            // The icon is hidden when the ad has no icon drawable. Hiding matters because
            // setImageDrawable below is skipped in that case, leaving any earlier drawable in
            // place.
            iconView.visibility = if (logo == null) View.GONE else View.VISIBLE
        }

        if (logo != null && iconView != null) {
            iconView.setImageDrawable(logo)
        }

        // Advertiser text is only handled when that view is a TextView, and the view is hidden
        // when the advertiser is null.
        if (nativeAdView.advertiserView is TextView) {
            if (nativeAd?.advertiser == null) {
                nativeAdView.advertiserView?.visibility = View.GONE
            } else {
                nativeAdView.advertiserView?.visibility = View.VISIBLE
                (nativeAdView.advertiserView as TextView).text = nativeAd?.advertiser
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        if (nativeAd != null) {
            nativeAdView.setNativeAd(nativeAd)
        }

        // interceptor runs last, after registration, and receives a null ad when none has loaded.
        interceptor?.invoke(nativeAd, nativeAdView)

    }

    /**
     * The order of checks matters. The consent gate comes first; then the call returns early if a
     * request is running or the ad is still fresh. Only after that are adShown and loaded reset
     * and the request sent, followed by the ad_load_c event.
     */
    override fun loadAd(isRetry: Boolean) {
        unusedFlag = isRetry

        if (!ConsentManager.getInstance(context).isRequestAd) {
            logWarning("ConsentManager not RequestAd $unitLabel $adId")
            return
        }

        (loader as AdLoader).let {
            if (it.isLoading()) {
                logWarning("isLoading $unitLabel $adId")
                return
            }
        }
        if (isFresh()) {
            logWarning("isLoaded $unitLabel $adId")
            return
        }

        logWarning("preload $unitLabel $adId")

        // A retry leaves preloadHelper running, while a fresh load stops it first.
        if (!isRetry) {
            preloadHelper.stop()
        }

        adShown = false
        loaded = false

        (loader as AdLoader).load()

        val bundle = bundle
        // is_retry is written into bundle before ad_load_c is sent, for example 1 for
        // loadAd(true).
        bundle.putInt("is_retry", if (isRetry) 1 else 0)
        if (isLoggableLevel(3)) {
            Log.d("EventAgent", "event=ad_load_c, bundle=$bundle")
        }
        ActivityUtils.eventTracker?.invoke("ad_load_c", bundle)
    }

    /**
     * Chooses the type passed to preloadHelper.scheduleRetry: 2 gives NETWORK_ERROR, 0 gives
     * INTERNAL_ERROR, and any other code returns null, so no retry is scheduled.
     */
    fun mapErrorCode(error: Int): AdErrorType? {
        return when (error) {
            2 -> AdErrorType.NETWORK_ERROR
            0 -> AdErrorType.INTERNAL_ERROR
            else -> null
        }
    }
}
