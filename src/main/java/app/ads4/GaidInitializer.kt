/*
 * Suspends to fetch the advertising ID, stores it in AdRequestManager.gaId, then requests ads with
 * the previously stored callback; an exception from either step is only printed.
 */
package app.ads4

import android.content.Context
import app.torderio.AdShowCooling
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object GaidInitializer {

    /**
     * 初始化并缓存 GAID，并请求广告
     */
    suspend fun init(context: Context) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            AdRequestManager.gaId = adInfo.id
            AdShowCooling
                .logD("device gaid: ${AdRequestManager.gaId}")

            // 请求广告
            AdRequestManager.requestAd(context, AdRequestManager.adApi)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
