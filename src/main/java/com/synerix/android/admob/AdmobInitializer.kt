/*
 * Registers a factory, consent manager and test-device-id setter under the key "admob-ad" in
 * AdRegistry, then starts the Mobile Ads SDK. App Startup calls create, which passes the
 * application context to onInitAd.
 */
package com.synerix.android.admob

import app.ads7.AdRegistry
import com.synerix.android.admob.ad.AdmobAdFactory
import android.content.Context
import androidx.annotation.Keep
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.MobileAds
import androidx.startup.Initializer

@Keep
class AdmobInitializer : Initializer<AdmobInitializer> {

    companion object {
        /**
         * 初始化结束
         */
        @JvmField
        var preloader: (() -> Unit)? = null

        /**
         * 初始化开始
         */
        private var onInitStart: (() -> Unit)? = null
    }

    /**
     * 通知初始化结束
     */
    private fun notifyInitFinish() {
        // Read when the SDK's completion callback fires; if it is null, finishing initialization
        // triggers nothing.
        preloader?.invoke()
    }

    /**
     * 通知初始化开始
     */
    private fun notifyInitStart() {
        onInitStart?.invoke()
    }

    /**
     * 开始初始化
     */
    private fun onInitAd(context: Context): AdmobInitializer {
        notifyInitStart()
        // 注册广告
        AdRegistry.adFactories["admob-ad"] = AdmobAdFactory()
        // 注册同意管理器
        AdRegistry.consentManagers["admob-ad"] = ConsentManager.getInstance(context)
        // 注册测试设备id设置器
        AdRegistry.initializers["admob-ad"] = TestDeviceIdInitializer
        // 初始化Admob广告平台
        try {
            // Registration comes before this call, so it survives a thrown exception, which is
            // only printed; preloader then never runs.
            MobileAds.initialize(context) {
                notifyInitFinish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * Empty, so App Startup runs this with no prior initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): AdmobInitializer {
        return AdmobInitializer().onInitAd(context.applicationContext)
    }
}
