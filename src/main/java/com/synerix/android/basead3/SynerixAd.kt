/*
 * Process-wide entry point for ads. Setting settings builds a TopOnAdPlatform, which needs
 * AppContextHolder.appContext to be set first. initialize then calls showWhenReady on the platform
 * and registers a process lifecycle observer. Each time the app returns to the foreground with a
 * tracked activity, the observer shows the app-open ad unless that ad is blocked. destroyAllAds
 * tears down banner, native and full-screen ads, drops the platform and resets initialized, so
 * settings must be assigned again before initialize can succeed.
 */
package com.synerix.android.basead3

import ad.topon.NativeAdHolder
import adplatform.AcceptAllFilter
import adplatform.AdPlatform
import adplatform.TopOnAdPlatform
import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads3.AdFormat
import app.ads5.GuardedAd
import com.synerix.android.appcontext.AppContextHolder
import adsettings.AdSettings
import kotlinx.coroutines.cancel
import java.util.Objects

/**
 *  App life cycle manager contains App Open
 */
object SynerixAd {
    val lifecycleObserver = object : LifecycleObserver {
        // ON_START comes from ProcessLifecycleOwner, so this runs when the whole app returns to
        // the foreground, not on each activity start.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            // With no tracked activity, nothing is shown.
            getCurrentActivity()?.let {
                var block = false
                val appOpenAd = platform?.getAppOpenAd()?.ad as GuardedAd?
                if (appOpenAd != null && appOpenAd.isBlocked()) {
                    block = true
                }
                if (!block) {
                    // findAd's result is shown only when it is a GuardedAd.
                    val guard = platform?.findAd(AdFormat.AppOpen)
                    if (guard is GuardedAd) {
                        guard.show()
                    }
                }
            }
        }
    }

    var platform: AdPlatform? = null

    /**
     * Setting the app's ad settings creates the TopOn platform over them; null drops the platform.
     */
    var settings: AdSettings? = null
        set(value) {
            field = value
            // The !! throws NullPointerException if AppContextHolder.create has not run yet.
            platform = value?.let { TopOnAdPlatform(AppContextHolder.appContext!!, it) }
        }

    var initialized = false

    suspend fun initialize(filter: (AdFormat) -> Boolean = AcceptAllFilter) {
        // Repeat calls return with no effect until destroyAllAds resets the flag.
        if (initialized) {
            return
        }
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            Objects.toString(Thread.currentThread())
        }
        // checkNotNull throws IllegalStateException with this message when the platform is null,
        // and the observer is added only after showWhenReady returns.
        checkNotNull(platform) { "Call setPlatform first" }.showWhenReady(filter)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        initialized = true
    }

    fun destroyAllAds() {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            Objects.toString(Thread.currentThread())
        }
        platform?.let {
            val filter = AcceptAllFilter
            if (filter(AdFormat.Banner)) {
                // Banners are held through weak references, so entries whose ad was already
                // collected are skipped; the others have their scope cancelled before destroy, and
                // then the list is emptied.
                it.bannerAdListeners.forEach { adRef ->
                    adRef.get()?.let { ad ->
                        ad.scope.cancel()
                        ad.destroy()
                    }
                }
                it.bannerAdListeners.clear()
            }
            if (filter(AdFormat.Native)) {
                // Each loaded ad is cast to NativeAdHolder before it is destroyed.
                it.loadedAds.values.forEach { adRef ->
                    adRef.get()?.let { ad ->
                        (ad as NativeAdHolder).destroy()
                    }
                }
                it.loadedAds.clear()
            }
            if (filter(AdFormat.AppOpen)) {
                it.getAppOpenAd()?.release()
            }
            if (filter(AdFormat.Reward)) {
                it.getRewardAd()?.release()
            }
            if (filter(AdFormat.Interstitial)) {
                it.getInterstitialAd()?.release()
            }
        }
        // settings keeps its value here, so only assigning settings again builds a new platform.
        platform = null
        initialized = false
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    fun getCurrentActivity(): Activity? = AppContextHolder.currentActivity?.get()
}
