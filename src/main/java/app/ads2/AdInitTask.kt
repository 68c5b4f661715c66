package app.ads2

import app.fblogin.DownloadListState
import app.util.LogConfig
import com.anythink.core.api.ATSDK
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.basead3.SynerixAd
import com.google.android.gms.ads.internal.client.zzeq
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
        // Returns before any SDK work when this flag is set, so none of the three steps below run.
        if (DownloadListState.isAdAvailable()) return

        // 1. 在 IO 线程创建远程广告客户端
        withContext(Dispatchers.IO) {
            // Creation failures are only reported, never rethrown, so step 2 still runs.
            try {
                val client = zzeq()
                client.zza(AppContextHolder.n)
            } catch (e: Throwable) {
                e.printStackTrace()
                val error = AdRemoteCreateException("AdRemoteCreateError", e)
                FirebaseCrashlytics.getInstance().recordException(error)
                mn.a_2.a.j("EventAgent")
                mn.a_2.a.g(error, LogConfig.INSTANCE)
            }
        }

        // 2. 初始化 SynerixAd
        runCatching {
            // A failure here is wrapped and reported, and the TopOn debug setup below still runs.
            SynerixAd.b { true }
        }.onFailure { err ->
            val e = AdInitException("AdInitError", err)
            FirebaseCrashlytics.getInstance().recordException(e)
            mn.a_2.a.j("EventAgent")
            mn.a_2.a.g(e, LogConfig.INSTANCE)
        }

        // 3. TopOn 调试配置
        ATSDK.setNetworkLogDebug(true)
        // Uses only the first entry of the test device list; an empty list would throw here.
        ATSDK.setDebuggerConfig(
            AppContextHolder.n,
            Ad3Helper.testDeviceId.first(),
            null
        )
    }
}
