/*
 * A function object, run once when invoked. It registers the app-open and interstitial slots from
 * AdManager.adSlots with the AdMob factory and a first-day counting listener, and then starts
 * loading only the resume ad.
 */
package app.ads

import android.content.Context
import app.ads7.AdRegistry
import app.ads7.AdType
import app.ads7.AdInstance

class AdPreloader(private val context: Context)  : () -> Unit{

    override fun invoke() {
        val slots =  AdManager.adSlots

        slots.forEach { (type, placementId) ->
            when (type) {
                // Banner and native slots fall to the else branch and are not created here.
                AdType.APP_OPEN,
                AdType.INTERSTITIAL -> {
                    // 创建广告对象，并挂一个每日计数监听
                    AdRegistry.getOrCreate(
                        context = context,
                        type = type,
                        adId = placementId,
                        factoryId = AdManager.ADMOB_FACTORY_ID
                    )?.listener = DailyAdCounterTask(context)
                    // 不在这里 load
                }

                else -> Unit
            }
        }

        // A failing load is printed and swallowed, so it does not escape to whoever invoked the
        // preloader.
        try {
            AdManager.getAdByPlacement(AdManager.AD_UNIT_ID_RESUME)?.let { resumeAd ->
                AdInstance.load(resumeAd)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
