/*
 * Decides whether an ad request is blocked, returning true to block. Every ad is blocked while
 * DownloadListState.isAdAvailable() is true. Otherwise, only scene-checked app-open ads are
 * blocked, and only when the current activity's simple class name exactly matches an entry, case
 * included, in the SynerixAd settings list, or in the built-in list when settings are null.
 */
package app.ads2

import android.app.Activity
import app.ads.callback.AdCallback
import app.ads3.AdFormat
import app.fblogin.DownloadListState
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.basead3.SynerixAd

/**
 * 用于控制广告显示拦截规则，例如：
 *  - 黑名单页面控制
 *  - 特定状态下禁止广告
 */
class BlockedActivityAdFilter : AdCallback {

    // 黑名单页面
    val blockedActivities = listOf(
        "SplashActivity",
        "StartupActivity",
        "AppLovinFullscreenActivity",
        "AppLovinInterstitialActivity",
        "AdActivity",
        "IntAdActivity",
        "OpenAdActivity"
    )

    override fun onResult(
        adId: String,
        adType: AdFormat,
        placement: String,
        checkScene: Boolean
    ): Boolean {
        // 满足条件时直接拦截所有广告
        if (DownloadListState.isAdAvailable()) return true

        // 页面控制逻辑
        if (checkScene) {
            // 针对冷启动广告的黑名单拦截
            if (adType == AdFormat.AppOpen) {
                // With no current activity, or one that is not an Activity, the app-open ad is
                // allowed.
                val currentActivity = AppContextHolder.currentActivity
                    ?.get() as? Activity ?: return false
                var shouldBlock = false
                // AppOpen 广告黑名单控制
                for (block in SynerixAd.settings?.blockedActivities ?: blockedActivities) {
                    if (currentActivity.javaClass.simpleName.equals(block, false)) {
                        shouldBlock = true
                        break
                    }
                }
                return shouldBlock
            }

            if (adType == AdFormat.Banner) {
                return false
            }
        }

        return false
    }
}
