package com.synerix.android.admob

import adlib.AdLib
import admobad.AdmobAdFactory
import android.content.Context
import androidx.annotation.Keep
import com.synerix.android.admob.consent.ConsentManager
import com.google.android.gms.ads.MobileAds
import q1.b_2

@Keep
class AdmobInitializer : b_2<AdmobInitializer> {

    companion object {
        /**
         * 初始化结束
         */
        @JvmField
        var onInitFinish: (() -> Unit)? = null

        /**
         * 初始化开始
         */
        private var onInitStart: (() -> Unit)? = null
    }

    /**
     * 通知初始化结束
     */
    private fun notifyInitFinish() {
        onInitFinish?.invoke()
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
        // Factory, consent manager and test-id setter are registered before the SDK starts.
        notifyInitStart()
        // 注册广告
        AdLib.addFactory(AdmobAdFactory())
        // 注册同意管理器
        AdLib.addConsentManager(ConsentManager.init(context))
        // 注册测试设备id设置器
        AdLib.addTestDeviceIdInitializer("admob-ad", TestDeviceIdInitializer)
        // 初始化Admob广告平台
        try {
            // The completion callback fires once the SDK reports its adapters' status; if
            // initialize throws, it is caught here and onInitFinish never runs, so listeners must
            // not depend on it.
            MobileAds.initialize(context) {
                notifyInitFinish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    override fun dependencies(): List<Class<out b_2<*>>> = emptyList()

    /**
     * The new instance is built from the application context, so ConsentManager and MobileAds
     * never hold an Activity that could leak.
     */
    override fun create(context: Context): AdmobInitializer {
        return AdmobInitializer().onInitAd(context.applicationContext)
    }
}
