/*
 * Holds ad-unit configs looked up by format and gates ad loading on an initialization flag.
 * Subclasses supply a provider per format and decide, through scheduleShow, when the ready block
 * runs. showWhenReady first asks the consent manager whether ads may start. Inside that block it
 * sets initState to true and preloads each auto-preloading provider. waitInitSuccess suspends
 * callers until that flag flips, while findAd and isIntercepted give per-format lookup and a check
 * delegated to readyChecker.
 */
package adplatform

import ad.events.AdEventListener
import app.ad.AdState
import app.ads.callback.AdCallback
import app.ad.AdEarnedReward
import app.adbase.AdWrapperBase
import app.ads2.AdUnitRegistry
import app.ads3.AdEntityInfo
import app.ads3.AdFormat
import app.ads3.AdProvider
import app.ads3.BaseAd
import app.ads5.GuardedAd
import app.consent.AdmobUmpManager
import ads.banner.BannerAdWrapper
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first

abstract class AdPlatform(adUnitRegistry: AdUnitRegistry, private val initChecker: AdmobUmpManager?) {

  var readyChecker: AdCallback? = null

  var analytics: AdEventListener? = null

  /**
   * The entries are read once at construction. Each per-format config below takes the first entry
   * of that format in iteration order, or null when none exists.
   */
  private val adConfigs: Set<Map.Entry<String, AdEntityInfo>> = adUnitRegistry.getAdUnits().entries

  // true for can show ad(init finished).
  val initState = kotlinx.coroutines.flow.MutableStateFlow(false)

  protected val nativeConfig = adConfigs.firstOrNull { it.value.adType == AdFormat.Native }?.value

  protected val appOpenConfig = adConfigs.firstOrNull { it.value.adType == AdFormat.AppOpen }?.value

  protected val rewardConfig = adConfigs.firstOrNull { it.value.adType == AdFormat.Reward }?.value

  protected val interstitialConfig = adConfigs.firstOrNull { it.value.adType == AdFormat.Interstitial }?.value

  val loadedAds = HashMap<String, WeakReference<BannerAdWrapper?>>()

  private val pendingLoads = HashMap<String, kotlinx.coroutines.flow.MutableStateFlow<AdState<Unit>>>()

  val bannerAdListeners = HashSet<WeakReference<AdWrapperBase>>()

  val pendingCallbacks = LinkedHashSet<Any>()

  val loadState = kotlinx.coroutines.flow.MutableStateFlow<List<AdEarnedReward>>(emptyList())

  abstract fun getAppOpenAd(): AdProvider<out GuardedAd>?

  abstract fun getRewardAd(): AdProvider<out BaseAd>?

  abstract fun getInterstitialAd(): AdProvider<out BaseAd>?

  abstract fun getNativeAd(): AdProvider<out BannerAdWrapper>?

  abstract fun refreshAds()

  abstract fun scheduleShow(showBlock: () -> Unit)

  /**
   * The page name is passed as the ad id, with an empty placement and firstLaunch false, so the
   * answer is whatever readyChecker returns for it.
   */
  fun isBannerReady(currentPage: String): Boolean = isIntercepted(currentPage, AdFormat.Banner, "", false)


  /**
   * Only these four formats map to providers; Banner and any other format give null. The result is
   * whatever the provider's loadIfNeeded returns.
   */
  fun findAd(adType: AdFormat): BaseAd? {
    val ad = when (adType) {
      AdFormat.AppOpen -> getAppOpenAd()
      AdFormat.Interstitial -> getInterstitialAd()
      AdFormat.Reward -> getRewardAd()
      AdFormat.Native -> getNativeAd()
      else -> null
    }
    return ad?.loadIfNeeded()
  }

  fun isIntercepted(adId: String, adType: AdFormat, placement: String, firstLaunch: Boolean): Boolean {
    // Without a readyChecker no ad is ever intercepted.
    return readyChecker?.onResult(adId, adType, placement, firstLaunch) ?: false
  }

  /**
   * Suspends until [initState] turns true.
   */
  suspend fun waitInitSuccess() {
    // A StateFlow replays its current value, so this returns at once when initState is already
    // true.
    initState.dropWhile(waitInitSuccessStep).first()
  }

  private suspend fun waitInitCondition(): Boolean {
    // With no consent manager, ad initialization is always allowed.
    return initChecker?.isAllowInitAd() ?: true
  }


  /**
   * Waits for the init condition, then schedules marking the platform as ready
   * and preloading the ad types accepted by [filter] whose providers preload automatically.
   */
  internal suspend fun showWhenReady(
    filter: (AdFormat) -> Boolean = AcceptAllFilter
  ) {
    if (!waitInitCondition()) {
      // When init is not allowed, initState stays false and every waitInitSuccess caller keeps
      // waiting.
      return
    }
    scheduleShow {
      // The flag is set inside the scheduled block, before any preload starts, so readiness
      // follows the subclass's scheduling rather than this call.
      initState.value = true
      if (filter(AdFormat.Native)) {
        getNativeAd()?.let {
          if (it.autoPreload) {
            // Only providers flagged for auto-preload are loaded here; the others wait for an
            // explicit findAd.
            it.loadIfNeeded(true)
          }
        }
      }
      if (filter(AdFormat.AppOpen)) {
        getAppOpenAd()?.let {
          if (it.autoPreload) {
            it.loadIfNeeded(true)
          }
        }
      }
      if (filter(AdFormat.Reward)) {
        getRewardAd()?.let {
          if (it.autoPreload) {
            it.loadIfNeeded(true)
          }
        }
      }
      if (filter(AdFormat.Interstitial)) {
        getInterstitialAd()?.let {
          if (it.autoPreload) {
            it.loadIfNeeded(true)
          }
        }
      }
    }
  }
}
