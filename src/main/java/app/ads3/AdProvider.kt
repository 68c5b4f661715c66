/*
 * Holds at most one ad of a unit, loads it on demand and publishes progress as an AdState flow.
 * loadIfNeeded hands back a still-valid ad at once, or starts a single load job on the main
 * dispatcher through a factory the subclass creates lazily. The job sets state to Success, Idle or
 * Error. release disables the provider for good, while reset drops the current ad and starts a
 * fresh load.
 */
package app.ads3

import android.content.Context
import adplatform.AdPlatform
import ad.topon.NativeAdProvider
import app.ad.AdState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class AdProvider<A : Ad2>(
    val context: Context,
    info: AdEntityInfo,
    val platform: AdPlatform,
) {
    val adType = info.adType
    val adUnitId = info.adId

    val autoPreload = info.autoPreload
    protected val state = MutableStateFlow<AdState<A>>(AdState.Idle)

    var ad: A? = null
    private var job: Job? = null
    private var factory: AdFactory<A>? = null
    private var destroyed = false

    /**
     * Returns null when the platform intercepts the unit, after release, and while a load is in
     * flight; a newly loaded ad reaches the caller only through state or a later call.
     */
    fun loadIfNeeded(isUser: Boolean = true, placement: String = ""): A? {
        val alreadyShowed = platform.isIntercepted(adUnitId, adType, placement, false)
        if (alreadyShowed || destroyed) {
            return null
        }
        val ad1 = ad
        if (ad1?.isValid() == true) {
            return ad1
        }

        if (job?.isActive == true) {
            return null
        }

        if (state.value == AdState.Loading) {
            return null
        }
        ad = null
        // Only a user load, the one that starts a job, marks the state Loading; with isUser false
        // nothing is loaded and a later call may still load.
        if (isUser) {
            state.value = AdState.Loading
            job = GlobalScope.launch(Dispatchers.Main) {
                try {
                    // One attempt per load; the factory is cached for later loads.
                    val loaded = (factory ?: createFactory().also { factory = it }).load(context, adUnitId, 1)
                    loaded?.let(::onLoaded)
                    ad = loaded
                    state.value = ad?.let { AdState.Success(it) } ?: AdState.Idle
                } catch (e: Throwable) {
                    state.value = AdState.Error(e)
                }
            }
        }
        return null
    }

    abstract fun createFactory(): AdFactory<A>

    open fun release() {
        destroyed = true
        ad?.destroy()
        ad = null
        job?.cancel()
        job = null
        state.value = AdState.Disabled
    }

    fun reset() {
        // NativeAdProvider instances only drop the reference here, without destroying the ad.
        val shouldDestroy = this !is NativeAdProvider
        state.value = AdState.Idle
        if (shouldDestroy) {
            ad?.destroy()
        }
        ad = null
        loadIfNeeded()
    }

    abstract fun onLoaded(loaded: A)
}
