/*
 * Initializes ad SDKs in a fixed order, skipping everything when DownloadListState.isAdAvailable()
 * returns true: Mobile Ads on the IO dispatcher, then SynerixAd, then TopOn debug settings.
 * Failures in the first two steps are wrapped in distinct exception types, sent to Crashlytics and
 * logged, so the later steps still run.
 */
package app.ads2

import app.fblogin.DownloadListState
import logging.Logger2
import com.anythink.core.api.ATSDK
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.basead3.SynerixAd
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 广告初始化任务
 *
 * 完成：
 * 1. 在 IO 线程创建远程广告客户端
 * 2. SynerixAd 基础 SDK 初始化
 * 3. TopOn 调试配置
 */
object AdInitTask {

    suspend fun run() {
        if (DownloadListState.isAdAvailable()) return

        // 1. 在 IO 线程创建远程广告客户端
        withContext(Dispatchers.IO) {
            try {
                MobileAds.initialize(AppContextHolder.appContext!!)
            } catch (e: Throwable) {
                e.printStackTrace()
                val error = AdRemoteCreateException("AdRemoteCreateError", e)
                FirebaseCrashlytics.getInstance().recordException(error)
                Logger2.tag("EventAgent")
                Logger2.logException(error) { "" }
            }
        }

        // 2. 初始化 SynerixAd
        runCatching {
            SynerixAd.initialize { true }
        }.onFailure { err ->
            val e = AdInitException("AdInitError", err)
            FirebaseCrashlytics.getInstance().recordException(e)
            Logger2.tag("EventAgent")
            Logger2.logException(e) { "" }
        }

        // 3. TopOn 调试配置
        ATSDK.setNetworkLogDebug(true)
        // Uses the first test device id from Ad3Helper; first() throws NoSuchElementException if
        // that list is ever empty.
        ATSDK.setDebuggerConfig(
            AppContextHolder.appContext,
            Ad3Helper.testDeviceId.first(),
            null
        )
    }
}
