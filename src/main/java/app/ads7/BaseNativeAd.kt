/*
 * Holds one native ad, judges whether it is still fresh and renders it into a caller's container.
 * showIn renders a fresh ad at once, or after the time AdRegistry's controller says its own
 * showing ad has left. Otherwise showIn stores the container and layout, calls loadAd(false) and
 * may fall back to that controller. renderAd builds the view from subclass hooks and lets the
 * interceptor veto before bindAd. This class reads loaded and loadTime but never sets them.
 */
package app.ads7

import ads.LoadStatus
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import ad.ActivityUtils
import app.ads8.RetryPolicy
import app.ads.loader.AdLoader
import adlog.isLoggableLevel
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import facebook.video.downloader.savefrom.fb.R

abstract class BaseNativeAd<AD>(
    val context: Context,
    adUnitId2: String
) : AdInstance(adUnitId2) {

    var ad: AD? = null

    /**
     * Lazy, so createLoader runs on first use, not during construction.
     */
    val loader by lazy { createLoader() }
    /**
     * Its action is loadAd(true); showIn and renderAd call retry after each attempt.
     */
    val preloadHelper by lazy { RetryPolicy { loadAd(true) } }

    var loaded = false

    var loadTime = 0L

    /**
     * 30 min = 1,800,000 ms.
     */
    var expireMillis = 30 * 60 * 1000L

    var isShortExpire = false

    var adShown = false

    /**
     * 30 s = 30,000 ms, used when isShortExpire is true.
     */
    var shortExpireMillis = 30 * 1000L

    var adPosition: Int = 0

    /**
     * Returning true vetoes showing; showIn passes it the container, renderAd the new
     * NativeAdView.
     */
    var interceptor: ((AD?, View) -> Boolean)? = null

    fun withInterceptor(interceptor: (AD?, View) -> Boolean) {
        this.interceptor = interceptor
    }

    var container: ViewGroup? = null

    abstract fun createLoader(): AdLoader

    final override fun populateBundle(bundle: Bundle): Bundle {
        bundle.putString("unit_id", adUnitId)
        return bundle
    }

    abstract fun loadAd(immediately: Boolean)

    /**
     * The orientation is ignored; it only triggers a non-immediate load.
     */
    final override fun setOrientation(orientation: AdOrientation) {
        loadAd(false)
    }

    final override fun isReady(): Boolean {
        if (isFresh()) {
            return true
        } else {
            reportLoadState()
            return false
        }
    }

    final override fun showIn(
        container: ViewGroup,
        layoutRes: Int,
        canShowDirectlyIfNotReady: Boolean
    ): Boolean {
        val warnEnabled = isLoggableLevel(5)
        if (isFresh() && ad != null) {
            val adControl = AdRegistry.adController
            // wait is the controller's remaining ms while it is showing, else 0; 4000 left defers
            // rendering by 4 s.
            val wait = if (adControl?.isShowing == true) {
                val left = adControl.remainingMillis()
                if (warnEnabled) {
                    Log.w("AdNative", "direct native is showing,left $left")
                }
                left
            } else {
                0L
            }
            if (wait <= 0L) {
                return renderAd(container, layoutRes)
            }
            // Wait until the direct ad currently on screen is done before rendering.
            container.postDelayed(
                RenderRunnable(
                    this,
                    container,
                    layoutRes
                ), wait
            )
            // True once the render is posted, before it has run.
            return true
        } else {
            reportLoadState()
            adPosition = layoutRes
            this.container = container
            loadAd(false)
            val raw = interceptor
            // A veto ends the call with false, before any retry or fallback.
            if (raw != null && raw(ad, container) == true) {
                if (warnEnabled) {
                    Log.w("AdNative", "Native Ad was intercepted $adType $adUnitId")
                }
                return false
            }
            preloadHelper.retry()
            // The result is the controller's showIn, or false when there is no controller.
            if (canShowDirectlyIfNotReady) {
                if (isLoggableLevel(3)) {
                    Log.d("AdNative", "admob Native Ad not ready, try to show direct ad !")
                }
                val adControl = AdRegistry.adController
                return adControl?.showIn(container, adUnitId) == true
            }
        }
        return false
    }

    /**
     * Example: loaded 10 min ago gives 600,000 < 1,800,000, so fresh; with isShortExpire, 40 s ago
     * gives 40,000 ≥ 30,000, so stale.
     */
    fun isFresh() =
        loaded && if (isShortExpire) System.currentTimeMillis() - loadTime < shortExpireMillis else System.currentTimeMillis() - loadTime < expireMillis

    /**
     * Reports at most one status, checked in order: still loading, never loaded, then age past
     * expireMillis; otherwise nothing is reported.
     */
    fun reportLoadState() {
        when {
            loader.isLoading() -> ActivityUtils.reportAdResult(
                context,
                adUnitId,
                didLoad = false,
                loadStatus = LoadStatus.LOAD_NOT_COMPLETED
            )
            !loaded -> ActivityUtils.reportAdResult(
                context,
                adUnitId,
                didLoad = false,
                loadStatus = LoadStatus.LOAD_FAILED
            )
            System.currentTimeMillis() - loadTime >= expireMillis -> ActivityUtils.reportAdResult(
                context,
                adUnitId,
                didLoad = false,
                loadStatus = LoadStatus.CACHE_EXPIRED
            )
        }
    }

/**
 * Returns true after building even when the interceptor vetoed; false on a destroyed Activity or
 * any exception.
 */
fun renderAd(
    container: ViewGroup,
    layoutRes: Int,
): Boolean {
    ActivityUtils.logEvent(context, "ad_show", null)
    if (isLoggableLevel(5)) {
        Log.w("AdNative", "Native Ad is shown $adType $adUnitId")
    }
    val ctx = container.context ?: return false
    try {
        if (ctx is Activity && ctx.isDestroyed) {
            return false
        }

        AdRegistry.adController?.prepareContainer(container)
        val adView = createNativeAdView(ctx)
        val li = LayoutInflater.from(ctx)
        li.inflate(layoutRes, adView, true)
        val mediaView = createMediaView(ctx)
        // The MediaView takes the mediaPlaceholder ViewStub's index and layout params; with no
        // such stub it is never attached.
        adView.findViewById<ViewStub>(R.id.mediaPlaceholder)?.let { placeholder ->
            val parent = placeholder.parent
            if (parent is ViewGroup) {
                val idx = parent.indexOfChild(placeholder)
                parent.removeViewInLayout(placeholder)
                parent.addView(mediaView, idx, placeholder.layoutParams)
            }
        }
        val raw = interceptor
        val result = raw == null || raw(ad, adView) != true
        if (!result) {
            if (isLoggableLevel(5)) {
                Log.w("AdNative", "Native Ad was intercepted $adType $adUnitId")
            }
        } else {
            bindAd(adView)
        }
        // A vetoed ad leaves the container empty and GONE; otherwise it holds only adView.
        container.visibility = if (result) View.VISIBLE else View.GONE
        container.removeAllViews()
        if (result) {
            container.addView(adView)
        }
        preloadHelper.retry()
        ActivityUtils.reportAdResult(
            ctx,
            adUnitId,
            didLoad = true,
            loadStatus = LoadStatus.SUCCESS
        )
        return true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Called by renderAd in this order: view, media view, then bindAd with the NativeAdView.
 */
abstract fun createNativeAdView(context: Context): NativeAdView

abstract fun createMediaView(context: Context): MediaView

abstract fun bindAd(view: ViewGroup)
}
