/*
 * Keeps one app-open ad for the whole process, loads it through the AdMob AppOpenAd API and treats
 * it as usable for four hours after loading. Activity lifecycle callbacks keep track of the
 * current activity, and the process-level ON_START event calls show() unless that activity's
 * simple class name is excluded. Loading requires MobileAds to be initialized, consent to allow
 * requests and no load already in progress. The full-screen callback clears the cached ad after it
 * is dismissed or fails to show, and reloads after a dismissal. When the cached ad cannot be
 * shown, the show paths hand off to AdRegistry.adController.
 */
package com.synerix.android.admob.ad

import ad.logEvent
import ad.reportAdShowed
import ad.trackAdImpression
import app.ads7.AdInstance
import app.ads7.AdRegistry
import app.ads7.AdType
import app.ads7.AdOrientation
import app.util.AdErrorFormatter
import app.ads.admob.AdConfig2
import ads.LoadStatus as AdStatus
import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import java.util.Date
import java.util.HashMap
import adlog.isLoggableLevel
import adlog.logDebug

/**
 * Build this through getInstance. The init block registers each new object with the application
 * and the process lifecycle and appends names to the shared excludedActivities list, so an extra
 * instance would add more observers and duplicate names.
 */
class AppOpenAdDecoration(private val application: Application, adUnitId: String) :
    AdInstance(adUnitId), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Null before the first load, after a dismissal and after a failed show; it counts as ready
     * only while loadTime is also under four hours old.
     */
    private var appOpenAd: AppOpenAd? = null
    private var mediationAdapterClassName: String? = null
    /**
     * Set just before AppOpenAd.load and cleared in both load callbacks, so a second request
     * cannot start while one is pending.
     */
    private var isLoading = false
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until then, which makes the
     * four-hour age check fail.
     */
    private var loadTime: Long = 0
    /**
     * Remembered so that reloads after a dismissal or a failed check reuse the last orientation
     * set through setOrientation.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val adTracker: AdConfig2 =
        AdConfig2(application, AdType.APP_OPEN)
    /**
     * Every entry is attached to each load request through addNetworkExtrasBundle.
     */
    private val networkExtras: HashMap<Class<out MediationExtrasReceiver>, Bundle> = HashMap()

    companion object {

        @Volatile
        private var instance: AppOpenAdDecoration? = null
        // When this returns true, show() returns false at once, without showing or reloading.
        var adReadyChecker: Function0<Boolean>? = null

        // Activities in which the open ad is not shown when the app comes to the foreground
        val excludedActivities = mutableListOf<String>()

        // When false, onStart returns without showing. autoShow reads and writes this same flag.
        var showOnStart = true

        var autoShow: Boolean
            get() = showOnStart
            set(value) { showOnStart = value }

        // Uses double-checked locking on the volatile field. The first caller's application and
        // adUnitId are kept, and later ids are ignored.
        fun getInstance(application: Application, adUnitId: String): AppOpenAdDecoration =
            instance ?: synchronized(this) {
                instance ?: AppOpenAdDecoration(application, adUnitId).also { instance = it }
            }

    }

    private var currentActivity: Activity? = null

    private var pendingAction: Function0<Unit>? = null

    init {
        excludedActivities.add("IntAdActivity")
        excludedActivities.add("OpenAdActivity")
        excludedActivities.add("AppLovinInterstitialActivity")
        excludedActivities.add("AppLovinFullscreenActivity")
        excludedActivities.add("AdActivity")

        application.registerActivityLifecycleCallbacks(this)
        // Receive ON_START whenever the whole app comes to the foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Runs when the process lifecycle reaches STARTED, that is, when the app comes back to the
     * foreground. Any exception from show() is caught and logged as ad_show_error so that the
     * lifecycle dispatch does not fail.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

        if (showOnStart.not()) {
            logDebug(
                "AppOpenAdDecoration",
                "Start时展示开屏广告 开关为: $showOnStart"
            )
            return
        }

        // When no activity is tracked the class name is null and is not treated as excluded;
        // show() then deals with the missing activity itself.
        val className = currentActivity?.javaClass?.simpleName
        if (className != null && excludedActivities.contains(className)) {
            logDebug("AppOpenAdDecoration", "黑名单页面 ,不展示")
            return
        }

        try {
            show()
        } catch (e: Exception) {
            application.logEvent("ad_show_error", null)
        }

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }


    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        val current = currentActivity
        // Compares simple class names, not instances, so destroying any activity of the same class
        // as the tracked one clears the reference.
        if (current != null && current::class.simpleName == activity::class.simpleName) {
            currentActivity = null
        }
    }

    /**
     * Reports only the first failing reason, in this order. For example, a load in progress is
     * reported as LOAD_NOT_COMPLETED even when no activity is tracked either; when all checks pass
     * nothing is reported.
     */
    fun checkAdState() {
        val errorState = when {
            isLoading -> AdStatus.LOAD_NOT_COMPLETED
            appOpenAd == null -> AdStatus.LOAD_FAILED
            !wasLoadTimeLessThanNHoursAgo(4) -> AdStatus.CACHE_EXPIRED
            currentActivity == null -> AdStatus.SCENE_ABSENT
            else -> null
        }
        if (errorState != null) {
            application.reportAdShowed(adUnitId = adUnitId, showSuccess = false, errorState)
        }
    }

    fun loadAd(orientation: Int) {
        val initialized = runCatching {
            // Initialization counts as done only when the adapter status map has entries; a null
            // map or a thrown exception counts as not initialized.
            MobileAds.getInitializationStatus()?.adapterStatusMap?.isNotEmpty() == true
        }.getOrDefault(false)
        if (!initialized) {
            logDebug("AppOpenAdDecoration", "MobileAds.initialize() must be called prior to preload.")
            return
        }

        if (ConsentManager.getInstance(application).isRequestAd.not()) return

        // A fresh cached ad is not replaced. Once it is more than four hours old, isReady is false
        // and a new load replaces it.
        if (isLoading || isReady()) {
            return
        }
        logDebug("AppOpenAdDecoration", "fetching open ad...")
        isLoading = true
        val request = AdRequest.Builder().apply {
            networkExtras.forEach { (key, value) ->
                addNetworkExtrasBundle(key, value)
            }
        }.build()
        logDebug(
            "AppOpenAdDecoration",
            "adUnitId: $adUnitId orientation: $orientation"
        )

        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                logDebug("AppOpenAdDecoration", "onAdLoaded($adType:$adUnitId)")
                this@AppOpenAdDecoration.appOpenAd = ad
                // Attached at once so that dismissal or a failed show resets appOpenAd and
                // isShowing.
                ad.fullScreenContentCallback = fullScreenCallback

                mediationAdapterClassName = appOpenAd?.responseInfo?.mediationAdapterClassName
                appOpenAd?.setOnPaidEventListener(paidEventListener)

                // The load time is stamped before isLoading is cleared and the listener is told,
                // so isReady is already true when onAdLoaded reaches the listener.
                loadTime = Date().time
                isLoading = false
                listener?.onAdLoaded(this@AppOpenAdDecoration)
                application.logEvent("ad_load_success_c", buildEventBundle())
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                logDebug(
                    "AppOpenAdDecoration",
                    "onAdFailedToLoad: ${AdErrorFormatter.formatAdError(loadAdError)}"
                )
                isLoading = false
                val adErr = loadAdError.code
                listener?.onAdFailedToLoad()
                val bundle = Bundle().apply {
                    putString("unit_id", adUnitId)
                    putInt("errorCode", adErr)
                }
                application.logEvent("ad_load_fail_c", bundle)
            }
        }
        AppOpenAd.load(application.applicationContext, adUnitId, request, loadCallback)
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // With numHours 4 the limit is 14,400,000 ms: an ad loaded 3h59m ago passes, and one
        // loaded exactly 4h ago fails.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun setOrientation(orientation: AdOrientation) {
        // Any value other than Landscape becomes portrait. A load is then started, and it is
        // skipped if a fresh ad is already cached.
        val newOrientation =
            if (orientation === AdOrientation.Landscape) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        this.orientation = newOrientation
        loadAd(newOrientation)
    }

    override fun isReady(): Boolean {
        val loadAd = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        return loadAd
    }

    private val fullScreenCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                logDebug("AppOpenAdDecoration", "onAdDismissedFullScreenContent")
                // Drops any pending main-thread messages, then clears the ad so that the reload
                // below is not blocked by isReady.
                mainHandler.removeCallbacksAndMessages(null)
                appOpenAd = null
                isShowing = false
                listener?.onAdClosed()

                application.logEvent("ad_close_c", buildEventBundle())
                loadAd(orientation)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logDebug(
                    "AppOpenAdDecoration",
                    "onAdFailedToShowFullScreenContent.adError: $adError"
                )
                // Resets the same state as a dismissal but does not reload here; the next canShow
                // or show call starts the load.
                mainHandler.removeCallbacksAndMessages(null)
                appOpenAd = null
                isShowing = false
                listener?.onAdClosed()

                application.logEvent("ad_failed_to_show", buildEventBundle())
            }

            override fun onAdShowedFullScreenContent() {
                logDebug("AppOpenAdDecoration", "onAdShowedFullScreenContent")
                isShowing = true
                listener?.onAdOpened()

                application.logEvent("ad_impression_c", buildEventBundle())
            }
        }

    /**
     * Returns true only when a fresh ad is cached and not showing. Otherwise it starts a load and
     * asks AdRegistry.adController's hasTordeRio, and returns false when no controller is
     * registered.
     */
    override fun canShow(activity: Activity): Boolean {
        if (isReady() || isShowing) {
            val isShowing = isShowing
            if (!isShowing) {
                return true
            }
        }
        loadAd(orientation)
        val ad = AdRegistry.adController ?: return false
        return ad.hasTordeRio(activity, adUnitId)
    }

    override fun show(): Boolean {
        logDebug("AppOpenAdDecoration", "=================== show ================")
        val isReady = isReady()
        logDebug(
            "AppOpenAdDecoration",
            "Check open ad: isShowing=$isShowing, isReady=$isReady, currentActivity=$currentActivity"
        )
        // The external check runs first, so an intercepted call neither reports state nor reloads.
        if (adReadyChecker?.invoke() == true) {
            if (isLoggableLevel(Log.WARN)) {
                Log.w(
                    "AppOpenAdDecoration",
                    "AppOpenAdDecoration Ad was intercepted " + adType + " " + adUnitId
                )
            }
            return false
        }

        // On the fallback path the failure reason is reported, a reload is started and the
        // adController's showTordeRio decides the result; with no current activity or no
        // controller the result is false.
        if (isShowing || !isReady || currentActivity == null) {
            checkAdState() // 未展示就检查一把广告的状态
            loadAd(orientation)
            val activity = currentActivity ?: return false
            logDebug("AppOpenAdDecoration", "show direct ad!")
            val ad = AdRegistry.adController ?: return false
            return ad.showTordeRio(activity, adUnitId)
        }

        logDebug("AppOpenAdDecoration", "show open ad!${currentActivity?.javaClass}")
        // 当前 展示action为空
        pendingAction = null
        // Success is reported before show is called; the impression itself is logged later in
        // onAdShowedFullScreenContent.
        application.reportAdShowed(adUnitId, true, AdStatus.SUCCESS)
        // Not null here, because the branch above returns whenever currentActivity is null.
        appOpenAd?.show(currentActivity!!)
        return true
    }

    /**
     * Works like show() but with the given activity: it skips adReadyChecker and the
     * currentActivity check, and sets the full-screen callback again before showing.
     */
    override fun showDirect(activity: Activity): Boolean {
        logDebug("AppOpenAdDecoration", "=================== show with specify activity ================")
        val isReady = isReady()
        logDebug(
            "AppOpenAdDecoration",
            "Check open ad: isShowing=$isShowing, isReady=$isReady, currentActivity=$currentActivity"
        )
        if (isShowing || !isReady) {
            checkAdState() // 未展示就检查一把广告的状态
            loadAd(orientation)
            val ad = AdRegistry.adController ?: return false
            return ad.showTordeRio(activity, adUnitId)
        }
        logDebug("AppOpenAdDecoration", "show open ad!${activity.javaClass}")
        pendingAction = pendingAction
        application.reportAdShowed(adUnitId, true, AdStatus.SUCCESS)
        appOpenAd?.fullScreenContentCallback = fullScreenCallback
        appOpenAd?.show(activity)
        return true
    }

    /**
     * Revenue arrives in micros and is turned into whole units, so 1,500,000 micros becomes 1.5.
     * When no mediation adapter class name was recorded at load, the ad id is an empty string.
     */
    private val paidEventListener = OnPaidEventListener { revenueValue ->
        application.trackAdImpression(
            adId = mediationAdapterClassName ?: "",
            placementAdId = adUnitId,
            adFormat = AdType.APP_OPEN,
            revenueValue = revenueValue.valueMicros / 1_000_000.0
        )
    }
}
