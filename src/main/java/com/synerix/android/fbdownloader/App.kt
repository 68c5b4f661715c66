/*
 * Sets up the application process when it starts. onCreate wires LiveData observers for link and
 * download events, sets up analytics and crash reporting, and picks one of two ad setups. It then
 * starts remote config, the version check, purchases and the push token, registers lifecycle
 * callbacks and resumes interrupted downloads when a network is connected. Shared state goes into
 * static holders such as the companion fields, AppHolder, ContextProvider and AdRegistry, which
 * other code reads after onCreate has filled them. FunctionObserver turns plain functions into
 * LiveData observers. checkAnrWarn uses a stored flag to start or stop the ANR monitor, and the
 * monitor hands its text to AnrLogUploader for upload.
 */
package com.synerix.android.fbdownloader

import ad.ActivityUtils
import app.ads2.Ad3Helper
import app.ads2.AdEventReporter
import app.ads2.AdUnitRegistry
import app.ads.AdManager
import app.ads.AdPreloader
import app.ads.AdReadyChecker
import app.ads.AnalyticsEventTracker
import app.ads.FirebaseEventLogger
import adevent.AdEventHub
import adlog.AdLogger
import app.init.AdInitCompleteListener
import com.synerix.android.admob.AdmobInitializer
import com.synerix.android.admob.TestDeviceIdInitializer as AdmobSdkInitializer
import app.ads7.AdRegistry
import admodule.TordeRioAdController
import app.ads4.GaidInitializer
import adsettings.AdSettings
import ads.AdValueStore
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.anrwatch.AnrMonitor
import app.handlers.AppActivityLifecycleCallbacks
import app.handlers.ClipboardListener
import app.handlers.DisableFeatureConfig
import app.handlers.DownloadCompleteHandler
import app.handlers.DownloadTaskHandler
import app.handlers.DownloadTaskListHandler
import app.handlers.ForegroundObserver
import app.handlers.ShowToastFunction
import base.BaseApplication
import callback.EmptyCallback
import com.synerix.android.admob.ad.AdmobAdFactory
import com.synerix.android.admob.ad.AppOpenAdDecoration
import com.synerix.android.admob.consent.ConsentManager
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.basead3.SynerixAd
import com.synerix.android.fbdownloader.splash.SplashActivity
import com.synerix.android.fbdownloader.ui.activity.StartupActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel
import app.util.AnalyticsLogger
import app.util.DebugConfig
import common.postOrSet
import app.compat.AndroidCompat
import download.live.DownloadLiveData
import download.live.DownloadManager
import facebook.video.downloader.savefrom.fb.R
import foreground.AppForegroundState
import holder.AppHolder
import image.GlideUtils
import oblanex.Api26Installer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.service.ServiceLocator
import logging.LogInitializer
import app.report.FbTask
import monitor.AnrMonitorInit
import app.permission.PermissionNames
import provider.ContextProvider
import purchase.PurchaseAgent
import purchaseconfig.PurchaseSettings
import push.PushTokenListener
import qg.d_2
import app.fblogin.DownloadListState
import app.fblogin.PendingLinkHolder
import app.util3.ActivityLifecycleLogger
import app.util3.FirebaseStorageHolder as CloudStorage
import app.util3.RemoteConfig
import app.util3.TaskCancelDispatcher as RemoteConfigCanceledListener
import app.util3.RemoteConfigCompleteListener
import app.util3.TaskFailureDispatcher as RemoteConfigFailureListener
import app.util3.CrashReportFailureListener as UploadFailureListener
import downloadwork.TaskRegistry
import ui.TaskStatusContainer
import app.identity.UuidCacheHolder
import app.versioncontrol.OnlineVersionFetchTask
import app.versioncontrol.VersionReporter
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref

class App : BaseApplication() {

    var resumeCount = 0

    companion object {
        /**
         * Set in onCreate from SystemClock.elapsedRealtime(), so it holds milliseconds since boot,
         * counting deep sleep, and is only meaningful when compared with other elapsedRealtime
         * readings.
         */
        @JvmField
        var startTime: Long = 0L

        /**
         * Starts as null, and nothing in this class writes it.
         */
        @JvmField
        var lastUrl: String? = null
        /**
         * Assigned right after super.onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    /**
     * Null until onCreate creates it on the main looper, so callers must handle null.
     */
    var mainHandler: Handler? = null

    /**
     * Runs on the main thread, so every synchronous step here delays the first screen; slower work
     * is launched with GlobalScope.
     */
    override fun onCreate() {
        super.onCreate()
        // Set before anything else so the handlers and helpers created below can already reach
        // App.instance.
        instance = this
        DebugConfig.isDebug = false

        // observeForever registrations are never removed, which matches the Application living as
        // long as the process; each handler receives this App.
        PendingLinkHolder.pendingLink.observeForever(FunctionObserver(ShowToastFunction(this)))
        DownloadLiveData.completeEvent.observeForever(FunctionObserver(DownloadCompleteHandler(this)))
        DownloadLiveData.taskUpdate.observeForever(FunctionObserver(DownloadTaskHandler(this)))
        DownloadLiveData.finishedInfosLive.observeForever(FunctionObserver(DownloadTaskListHandler(this)))

        // A logging setup failure is printed and swallowed so startup continues.
        try {
            LogInitializer.init(DisableFeatureConfig)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        mainHandler = Handler(Looper.getMainLooper())

        startTime = SystemClock.elapsedRealtime()

        AnrMonitorInit.init(this)

        // init analytics
        AnalyticsLogger.appContext = applicationContext
        UuidCacheHolder.defaultId = "app_default"
        // The installer package name and the same custom user id go to both Analytics and
        // Crashlytics, so events and crash reports can be matched to one install.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(AnalyticsLogger.appContext)
        firebaseAnalytics.setUserProperty(
            "installer_package_name",
            ActivityUtils.getInstallerPackageName(AppContextHolder.appContext)
        )
        firebaseAnalytics.setUserId(UuidCacheHolder.idCache.get("app_custom_user_id"))

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey(
            "installer_package_name",
            ActivityUtils.getInstallerPackageName(AppContextHolder.appContext)
        )
        crashlytics.setUserId(UuidCacheHolder.idCache.get("app_custom_user_id"))

        FirebaseAnalytics.getInstance(this).setUserProperty(
            "channel",
            "googleplay"
        )

        FirebaseApp.initializeApp(this)
        // Fetches a component from the default FirebaseApp's registry, which requires the default
        // app created on the line above.
        FirebaseApp.getInstance().get(d_2::class.java).c()

        ServiceLocator.instance = Api26Installer()

        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())

        // Chooses between the two ad setups; both branches set AdValueStore.adValueThreshold from
        // remote config, converted to Float.
        if (AdManager.isAd3Enabled()) {
            AdValueStore.adValueThreshold = RemoteConfig.getAdValueThreshold().toFloat()
            val adSettings = AdSettings(AdUnitRegistry(), Ad3Helper.umpManager)
            // Merges the built-in and remote lists and drops duplicates while keeping first-seen
            // order, e.g. [A, B] + [B, C] gives [A, B, C]; the list is cleared first so only the
            // merged entries remain.
            val blockedActivities =
                (Ad3Helper.blockedActivities + RemoteConfig.blockedActivities).toSet().toList()
            adSettings.blockedActivities.clear()
            adSettings.blockedActivities.addAll(blockedActivities)
            adSettings.activityFilter = Ad3Helper.activityFilter
            adSettings.eventReporter = AdEventReporter()
            // Published only after every field has been filled.
            SynerixAd.settings = adSettings
        } else {
            // Clears earlier ad instances; the factory, consent manager and SDK initializer below
            // are all registered under the same "admob-ad" key.
            AdRegistry.adInstances.clear()
            AdLogger.enabled = false
            AdValueStore.adValueThreshold = RemoteConfig.getAdValueThreshold().toFloat()
            AdEventHub.logger = FirebaseEventLogger(this)
            AdmobInitializer.preloader = AdPreloader(this)
            val admobInitializer = AdmobInitializer()
            AdRegistry.adFactories["admob-ad"] = AdmobAdFactory()
            AdRegistry.consentManagers["admob-ad"] = ConsentManager.getInstance(this)
            AdRegistry.initializers["admob-ad"] = AdmobSdkInitializer
            // The in-house ads: the fallback when AdMob has nothing to show, fed by the ad request.
            AdRegistry.adController = TordeRioAdController(this)
            // Runs off the main thread on the IO dispatcher and is not tied to any lifecycle.
            GlobalScope.launch(Dispatchers.IO) { GaidInitializer.init(this@App) }
            try {
                // An exception from the ad SDK is printed instead of crashing startup; the
                // listener receives the initializer to continue once the SDK reports completion.
                MobileAds.initialize(this, AdInitCompleteListener(admobInitializer))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            ActivityUtils.eventTracker = AnalyticsEventTracker(this)
            AppOpenAdDecoration.adReadyChecker = AdReadyChecker
            // The app open ad is not shown automatically.
            AppOpenAdDecoration.autoShow = false
            // Activities on which the app open ad is not shown
            val excludedActivities = AppOpenAdDecoration.excludedActivities
            // Entries are simple class names, which is why the third-party ad activities can be
            // listed as plain strings.
            excludedActivities.add(SplashActivity::class.simpleName!!)
            excludedActivities.add(StartupActivity::class.simpleName!!)
            excludedActivities.add(MainActivity::class.simpleName!!)
            excludedActivities.add("AppLovinInterstitialActivity")
            excludedActivities.add("AdActivity")
        }

        VersionReporter.isDebug = false
        val imageLoader = GlideUtils()
        val versionCallback = EmptyCallback()
        VersionReporter.imageLoader = imageLoader
        // Launched in GlobalScope with the version name and package name; it outlives any screen
        // and reports through an empty callback.
        GlobalScope.launch(
            block = OnlineVersionFetchTask(
                "2.13.0-googleplay",
                this,
                versionCallback,
                "facebook.video.downloader.savefrom.fb",
                null
            )
        )

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A minimum fetch interval of 3600 seconds means a fetch within one hour of the last
        // successful one returns cached values; the XML defaults apply until a fetch is activated.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
        )
        remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        FirebaseAnalytics.getInstance(this).logEvent("fire_base_start_request", null)
        if (DebugConfig.isDebug) {
            Log.d("Fb::", "EventAgent logEvent[fire_base_start_request], bundle=null")
        }
        // The completion, failure and cancel listeners are each attached to the Task returned by
        // their own fetchAndActivate call.
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigCompleteListener(remoteConfig, this))
        remoteConfig.fetchAndActivate().addOnFailureListener(RemoteConfigFailureListener(this, 0))
        remoteConfig.fetchAndActivate().addOnCanceledListener(RemoteConfigCanceledListener(this, 0))

        AppHolder.application = this

        //ClipboardManager监听器：监听剪切板内容
        val sdkInt = Build.VERSION.SDK_INT
        // Clipboard change listening is registered only below API 29, because from Android 10
        // clipboard access is limited to the app in focus.
        if (sdkInt < 29) {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .addPrimaryClipChangedListener(ClipboardListener(this))
        }

        val networkAnalytics = FirebaseAnalytics.getInstance(this)
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null with no network, in which case "unknown" is recorded.
        val typeName = connectivityManager.activeNetworkInfo?.typeName
        networkAnalytics.setUserProperty(
            "network_type_name",
            typeName ?: "unknown"
        )

        AppForegroundState.appContext = applicationContext
        // The three JWT fields are each read through el.g_2.u with the application context and a
        // key string; PurchaseAgent.init receives the finished settings.
        val settings = PurchaseSettings().apply {
            jwtIss = el.g_2.u(applicationContext, "com.synerix.android.purchase.JWT_ISS")
            jwtKid = el.g_2.u(applicationContext, "com.synerix.android.purchase.JWT_KID")
            jwtKey = el.g_2.u(applicationContext, "com.synerix.android.purchase.JWT_KEY")
            versionName = "2.13.0-googleplay"
            packageName = "facebook.video.downloader.savefrom.fb"
            catSuffix = "Fbd"
            enableAnalytics = true
        }
        PurchaseAgent.debug = false
        PurchaseAgent.init(this, settings)

        AppForegroundState.getInstance().isForeground.observeForever(FunctionObserver(ForegroundObserver(this)))

        val networkManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = networkManager.activeNetworkInfo
        // Downloads are resumed at startup only when a connected network exists; when offline this
        // step is skipped.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            resumeUnfinishedTasks()
        }
        ContextProvider.appContext = applicationContext

        FirebaseMessaging.getInstance()
            .token.addOnCompleteListener(PushTokenListener(this))

        // Mutable boxes shared with the lifecycle callbacks: isFirstActivity starts true and
        // hasStarted starts false.
        val isFirstActivity = Ref.BooleanRef()
        isFirstActivity.element = true
        val hasStarted = Ref.BooleanRef()
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks(this, hasStarted, isFirstActivity))

        // webview多进程
        if (sdkInt >= 28) {
            // From API 28 a secondary process that uses WebView needs its own data directory, so
            // the suffix is set only when the process name differs from the package name; it has
            // to happen before any WebView is used in that process.
            val processName = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        checkAnrWarn()
        // Smaato is configured for INFO logging and HTTPS-only traffic.
        val config = Config.builder()
            .setLogLevel(LogLevel.INFO)
            .setHttpsOnly(true)
            .build()
        SmaatoSdk.init(
            this,
            config,
            "YOUR_SMAATO_PUBLISHER_ID"
        )
    }

    /**
     * Encodes the text as UTF-8 and uploads it to anr/2.13.0-googleplay/<random UUID> in Firebase
     * Storage, so every upload gets its own file name; async failures go to UploadFailureListener,
     * and exceptions thrown while starting the upload are sent to Crashlytics.
     */
    object AnrLogUploader : (String) -> Unit {
        override fun invoke(str: String) {
            // upload log
            Log.d("CloudStorage", "init: ${str.length}")
            val bytes = str.toByteArray(Charsets.UTF_8)
            val dir = "anr" + File.separator + "2.13.0-googleplay"
            val fileName = UUID.randomUUID().toString()
            try {
                CloudStorage.storage.reference.child(dir).child(fileName)
                    .putBytes(bytes)
                    .addOnFailureListener(UploadFailureListener())
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Flag key in the "fb_downloader" preferences; it defaults to false, so the monitor stays off
     * unless the flag is set.
     */
    val anrCheckKey = "use_anr_check_helper"


    /**
     * Reads the flag on every call: true starts checking with this App and AnrLogUploader, false
     * stops it; if the holder returns null, nothing happens.
     */
    fun checkAnrWarn() {

        if (getSharedPreferences("fb_downloader",
                Context.MODE_PRIVATE
            ).getBoolean(anrCheckKey, false)
        ) {
            val helper = AnrMonitor.Holder.instance.get()
            helper?.startCheck(this@App, AnrLogUploader)
        } else {
            val helper = AnrMonitor.Holder.instance.get()
            helper?.stopCheck()
        }

    }

    /**
     * Implements FunctionAdapter so that two observers wrapping the same function compare equal
     * and hash alike, which lets LiveData recognise them as the same observer.
     */
    class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>,
        FunctionAdapter {
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            // Accepts any Observer that is also a FunctionAdapter, not only FunctionObserver.
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun getFunctionDelegate(): Function1<T, Unit> = function

        override fun hashCode() = function.hashCode()
    }

    fun resumeUnfinishedTasks() {
        // Before Android 10 every storage permission must be granted; if even one is denied,
        // nothing is resumed.
        if (!AndroidCompat.isAndroid10OrLater()) {
            val deniedPermission = PermissionNames.storagePermissions.firstOrNull {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }
            if (deniedPermission != null) {
                return
            }
        }

        // Null when the list was never set, in which case no task is touched.
        val downloadingTasks = DownloadListState.downloadingTasks.value

        if (downloadingTasks != null) {

            val resumedTasks = ArrayList<FbTask>()
            for (task in downloadingTasks) {
                val taskStatus = DownloadManager.getInstance(this).getTaskStatus(task)
                // Only tasks whose status is IDLE or UNKNOWN are candidates; all other statuses
                // are skipped.
                if (taskStatus != TaskStatusContainer.DownloadStatus.IDLE &&
                    taskStatus != TaskStatusContainer.DownloadStatus.UNKNOWN
                ) {
                    continue
                }
                val errorCode = task.mediaInfo.responseCode
                // A null response code is resumed and 4001 is not, e.g. codes null and 404 are
                // resumed while 4001 is skipped.
                if (errorCode == null || errorCode != 4001) {
                    resumedTasks.add(task)
                }
            }
            // Tasks are collected first and started in a second loop, so every status check runs
            // before any task starts.
            for (task in resumedTasks) {
                // The update is published before TaskRegistry.start, so observers see the task
                // before its download begins.
                DownloadLiveData.taskUpdate.postOrSet(task)

                // 恢复下载
                TaskRegistry.start(task)
            }
        }
    }
}
