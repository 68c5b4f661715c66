/*
 * Central ad helper. It holds the ad unit ids and the slot list that AdPreloader walks, and it
 * finds registered ad instances by placement through AdRegistry. It counts ad openings in shared
 * preferences during the first day after install and logs an analytics event on the fifth. It also
 * picks TopOn over AdMob by remote config, and it can turn off the app-open ad for the next
 * return.
 */
package app.ads

import android.content.Context
import android.util.Log
import app.ads7.AdInstance
import app.ads7.AdRegistry
import app.ads7.AdType
import app.util.DebugConfig
import app.util3.RemoteConfig
import com.synerix.android.admob.ad.AppOpenAdDecoration
import com.google.firebase.analytics.FirebaseAnalytics

object AdManager {

    val ADMOB_FACTORY_ID = "admob-ad"

    val testDeviceIds = listOf(
        "B3EEABB8EE11C2BE770B684D95219ECB",
        "EEAD30A1043EFEB184310512334BC79C",
        "1C79217461F3D6E8796C4C89FC1AA9A9",
        "C83ABD9FE65EB6009917AD9F25DF3F35",
        "C381A90FFCC9C90B00AAF1D425C1C9EB"

    )

    const val AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/1000000001"
    const val AD_UNIT_ID_BANNER_BROWSER = "ca-app-pub-0000000000000000/1000000005"
    const val AD_UNIT_ID_BANNER_HISTORY = "ca-app-pub-0000000000000000/1000000006"

    const val AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1000000003"
    const val AD_UNIT_ID_RESUME = "ca-app-pub-0000000000000000/1000000004"
    const val NATIVE_ID = "ca-app-pub-0000000000000000/1000000002"

    /**
     * Each pair is an ad type and a unit id, and BANNER appears three times with different ids.
     * AdPreloader acts only on the APP_OPEN and INTERSTITIAL entries.
     */
    val adSlots = arrayListOf<Pair<AdType, String>>(
        AdType.BANNER to AD_UNIT_ID_BANNER,
        AdType.NATIVE to NATIVE_ID,
        AdType.INTERSTITIAL to AD_UNIT_ID_INTERSTITIAL,
        AdType.APP_OPEN to AD_UNIT_ID_RESUME,
        AdType.BANNER to AD_UNIT_ID_BANNER_BROWSER,
        AdType.BANNER to AD_UNIT_ID_BANNER_HISTORY

        )

    var initialized = false

    /**
     * For example, with an install 3 hours ago and a stored count of 4, the count becomes 5, is
     * saved, and the event is logged. Later calls fail the count check and change nothing. A
     * missing install date (0) makes the difference the whole current time, so nothing is counted.
     */
    fun countOneDayAd(activity: Context) {
        val key = "new_user_one_day_ad_times"
        var oneDayAdTimes = activity.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).getInt(key, 0)
        val installDate = activity.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).getLong("version_install_date", 0L)
        // Despite its name, this holds the elapsed milliseconds since install, not a boolean.
        val isWithinOneDay = System.currentTimeMillis() - installDate
        if (isWithinOneDay <= 24L * 60 * 60 * 1000 && oneDayAdTimes < 5) {
            oneDayAdTimes++
            activity.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE).edit().putInt(key, oneDayAdTimes).apply()
            // The event fires only on the step to exactly 5, so it is logged once per install.
            if (oneDayAdTimes == 5) {
                FirebaseAnalytics.getInstance(activity as Context).logEvent("one_day_see_ad_5", null)
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[one_day_see_ad_5], bundle=null")
                }
            }
        }
    }

    /**
     * Finds entries that AdPreloader created with getOrCreate for the app-open and interstitial
     * slots, and banners created by AdBannerLoader.
     */
    fun getAdByPlacement(placement: String): AdInstance? {
        return AdRegistry.getAd(placement)
    }

    /** The ad3 (TopOn) path runs instead of AdMob when remote config picks it. */
    fun isAd3Enabled(): Boolean = isTopOnEnabled()

    fun isTopOnEnabled(): Boolean {
        // The match is an exact, case-sensitive string comparison.
        return RemoteConfig.adPlatform == "TopOn"
    }

    /**
     * Starts a load of the registered ad rather than displaying it. It does nothing when the
     * registry has no ad for the placement.
     */
    fun showAdByPlacement(placement: String) {
        AdRegistry.getAd(placement)?.let { ad ->
            AdInstance.load(ad)
        }
    }

    /** A tapped ad takes the user out of the app: the open ad is not shown on the way back. */
    fun setupAdExcludeLabel(context: Context) {
        AppOpenAdDecoration.showOnStart = false
    }
}
