/*
 * Turns an ad type and unit id into a concrete ad object, and returns null for any type it does
 * not handle. Reward video and banner ads need the context to be an Activity, and `check` throws
 * IllegalStateException otherwise. App-open ads come from a process-wide singleton, so after the
 * first call the same instance comes back whatever adId is passed.
 */
package com.synerix.android.admob.ad

import app.ads7.AdInstance
import app.ads7.AdType
import app.ads.admob.AdInfo
import app.ads.admob.AdmobBannerAd
import app.ads.admob.InterstitialAdWrapper
import app.ads.admob.RewardAdWrapper
import admodule.AdFactory
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

class AdmobAdFactory : AdFactory {

    override fun create(
        context: Context,
        type: AdType,
        adId: String,
        bundle: Bundle?
    ): AdInstance? {
        // A safe cast, so this is null for an Application or service context; only the reward and
        // banner branches depend on it.
        val activity = context as? Activity
        return when (type) {
            AdType.INTERSTITIAL -> {
                InterstitialAdWrapper(context, adId)
            }
            AdType.NATIVE -> {
                AdInfo(context, adId, bundle)
            }
            AdType.REWARD_VIDEO -> {
                check(activity != null) { "context!=Activity" }// 激励视频未实现Application创建方式
                RewardAdWrapper(activity, adId)
            }
            AdType.BANNER -> {
                check(activity != null) { "context!=Activity" }// Banner未实现Application创建方式
                AdmobBannerAd(activity, adId, bundle)
            }
            AdType.APP_OPEN -> {
                // Works from any context, because the application context is used instead of the
                // passed one.
                val application = context.applicationContext as Application
                AppOpenAdDecoration.getInstance(
                    application,
                    adId
                )
            }
            else -> null
        }
    }

}
