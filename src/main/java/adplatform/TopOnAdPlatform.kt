package adplatform

import ad.topon.InterstitialAdProvider
import ad.topon.NativeAdProvider
import adsettings.AdSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ad.reward.RewardVideoPlatform
import app.ads.splash.SplashAdPlatform

/**
 * The platform SynerixAd runs on: TopOn providers for the ad units of the app's settings, each
 * created on first use. A format without a registered unit has no provider.
 */
class TopOnAdPlatform(private val context: Context, settings: AdSettings) :
    AdPlatform(settings.adUnitRegistry, settings.umpManager) {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val appOpenProvider by lazy { appOpenConfig?.let { SplashAdPlatform(context, it, this) } }

    private val rewardProvider by lazy { rewardConfig?.let { RewardVideoPlatform(context, it, this) } }

    private val interstitialProvider by lazy { interstitialConfig?.let { InterstitialAdProvider(context, it, this) } }

    private val nativeProvider by lazy { nativeConfig?.let { NativeAdProvider(context, it, this) } }

    init {
        readyChecker = settings.activityFilter
        analytics = settings.eventReporter
    }

    override fun getAppOpenAd() = appOpenProvider

    override fun getRewardAd() = rewardProvider

    override fun getInterstitialAd() = interstitialProvider

    override fun getNativeAd() = nativeProvider

    /**
     * Starts a load for every format whose ad is missing or no longer valid.
     */
    override fun refreshAds() {
        getNativeAd()?.loadIfNeeded()
        getAppOpenAd()?.loadIfNeeded()
        getRewardAd()?.loadIfNeeded()
        getInterstitialAd()?.loadIfNeeded()
    }

    /**
     * Runs the block on the main thread, after what is already queued there.
     */
    override fun scheduleShow(showBlock: () -> Unit) {
        mainHandler.post(showBlock)
    }
}
