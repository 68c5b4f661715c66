/*
 * Reports ad click, impression and close events to analytics and to optional tracking URLs, and on
 * a click also opens the ad's destination. handleAdClick runs in a fixed order: for "in_house" ads
 * it updates click and show counters in preferences, then it logs analytics events, calls the
 * click tracker, posts a JSON event to the extra tracker, and finally picks and starts a view
 * intent. reportAdImpression follows the same pattern for impressions, and the companion's
 * reportAdClose works without an instance. Every per-unit event shares unitBundle, so unitId must
 * be set before the first event is logged.
 */
package app.torderio

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import app.ads4.AdRequestManager
import app.util.AnalyticsLogger as AdAnalytics
import app.callbacks.EmptyCallback
import app.callbacks.EmptyCallback as GlideUtils
import app.util2.AdConfigPrefs
import com.synerix.android.direct.bean.AdConfig
import java.net.URLDecoder
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

internal abstract class AdEventReporter {
    var unitId: String = ""
    var extraTag: String? = null
    var isLoaded: Boolean = false
    /**
     * The bundle is built once, on first access, from the unitId at that moment; later changes to
     * unitId are not reflected in it.
     */
    val unitBundle by lazy { Bundle().apply { putString("unit_id", unitId) } }
    lateinit var adConfig: AdConfig



    /**
     * 处理广告点击：记录 in_house 点击信息、上报点击事件，并打开深链或点击链接。
     */
    fun handleAdClick(context: Context, adId: String, adConfig: AdConfig) {
        adDebugLog("onAdClicked = ${adId} , adConfig:\n${adConfig} , source is in_house:: ${"in_house" == adConfig.source}")
        if ("in_house" == adConfig.source) {
            // The last-click time is stored per appId in the "ad_config_key" preferences, so each
            // in-house app keeps its own timestamp.
            val key = "in_house_ad_last_click_time_${adConfig.appId}"
            context.getSharedPreferences("ad_config_key", Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply()
            context.getSharedPreferences("ad_config_key", Context.MODE_PRIVATE).apply {
                // The show index is read from the same preferences and advanced by one (a stored 3
                // becomes 4), and its times counter is reset to 0.
                val showTimes = this.getInt("in_house_ad_show_index", 0) + 1
                AdConfigPrefs.putConfigInt(context,showTimes,"in_house_ad_show_index")
                AdConfigPrefs.putConfigInt(context,0,"in_house_ad_show_index_times")
            }
        }

        // The "_a" suffix marks in-house sources and "_e" marks every other source; ad_click_c
        // below is logged for all of them.
        if ("in_house" == adConfig.source) {
            AdAnalytics.logEvent("ad_click_c_a", unitBundle)
        }else
        AdAnalytics.logEvent("ad_click_c_e", unitBundle)

        AdAnalytics.logEvent("ad_click_c", Bundle().apply {
            putString("type", "${adId}_${adConfig.appId}")

        })

        if(!adConfig.clickTrackUrl.isNullOrEmpty()){
            adConfig.clickTrackUrl?.let { urL ->

                AdRequestManager.lazadaAPI.fetchUrl(urL).enqueue(GlideUtils())
            }
        }


        // Holds whichever destination URL is finally chosen for the intent.
        var url: String? = null
        if(!adConfig.extraClickTrackUrl.isNullOrEmpty()){
            // 将点击事件上报到额外的追踪地址
            val end =  JSONObject()
            end.put("country",AdRequestManager.countryCode)
            end.put("gaid",AdRequestManager.gaId)
            end.put("event_type",AdRequestManager.campaignType ?: "UnKnow")
            end.put("source",adConfig.source)

            end.put("event_name","ad_click_c")

            // If the package lookup fails, the version is sent as an empty string.
            val versionName: String? = try {
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
            end.put("version",versionName)

            end.put("package_name",context.getPackageName())
            end.put("ad_location_name", "${adId}_${adConfig.appId}")
            end.put("app_name",context.getPackageName())
            end.put("platform","Android")
            // event_params is a one-element array holding {"key":"type","value":"<adId>_<appId>"},
            // matching the type field logged to analytics.
            val connect = JSONObject()
            connect.put("value","${adId}_${adConfig.appId}")
            connect.put("key","type")
            val array = JSONArray()
            array.put(connect)
            end.put("event_params",array)
            val jsonString = end.toString()

            adConfig.extraClickTrackUrl?.let { url ->
                try {
                    // Failures while building or queueing the post are caught and printed, so the
                    // click still goes on to open the destination.
                    val requestBody =  jsonString.toRequestBody("application/json".toMediaTypeOrNull())
                    AdRequestManager.lazadaAPI.postEvent(url,requestBody).enqueue(EmptyCallback())
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

        }




        // Priority is the deep link first, then the click URL; with neither set, no intent is
        // built.
        val intent = when {
            !adConfig.deepLinkUrl.isNullOrEmpty() -> {
                url = adConfig.deepLinkUrl
                // 深链无法解析且没有点击链接时，仍使用深链 Intent
                val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                deepLinkIntent.takeIf {
                    context.packageManager.resolveActivity(
                        it, PackageManager.MATCH_ALL
                    ) != null
                } ?: if (!adConfig.clickUrl.isNullOrEmpty()) {
                    url = adConfig.clickUrl
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).takeIf {
                        context.packageManager.resolveActivity(
                            it, PackageManager.MATCH_ALL
                        ) != null
                    }
                } else deepLinkIntent
            }

            !adConfig.clickUrl.isNullOrEmpty() -> {
                url = adConfig.clickUrl
                // For in-house ads, "::adId" is appended to the utm_campaign value inside the
                // click URL. For example, campaign "spring" and adId "7" turn every "spring" in
                // the URL into "spring%253A%253A7", which matches the doubly encoded form of
                // "spring::7".
                if (adConfig.source == "in_house") {
                    try {
                        val origin = URLDecoder.decode(adConfig.clickUrl)
                        val campaignName = Uri.parse(origin).getQueryParameter("utm_campaign")
                        if (campaignName != null) {
                            url = adConfig.clickUrl?.replace(
                                URLEncoder.encode(campaignName)
                                    .replace("%3A", "%253A")
                                    .replace("%2F", "%252F"),
                                URLEncoder.encode("$campaignName::${adId}")
                                    .replace("%3A", "%253A")
                                    .replace("%2F", "%252F")
                            ) ?: adConfig.clickUrl
                        }
                    } catch (e: Exception) {
                        // On any decode or parse error, the untagged click URL is used.
                        url = adConfig.clickUrl
                    }
                }
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).takeIf {
                    context.packageManager.resolveActivity(
                        it, PackageManager.MATCH_ALL
                    ) != null
                }
            }

            else -> null
        }?.apply {
            // NEW_TASK is needed because the context may not be an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // A start failure, such as no handling activity, is only printed and does not throw.
        if (intent != null) {
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * Logs the impression under a type of "<adId>_<appId>" together with the unit id, then calls
     * the impression tracker URL if one is set.
     */
    fun reportAdImpression(context: Context, adId: String, config: AdConfig) {
        adDebugLog("onAdImpression = ${adId} , adConfig:\n${config}")
        AdAnalytics.logEvent("ad_impression_c", Bundle().apply {
            putString("type", "${adId}_${config.appId}")
            putString("unit_id", adId)
        })

        if ("in_house" == config.source) {
            AdAnalytics.logEvent("ad_impression_c_a", unitBundle)
        } else AdAnalytics.logEvent("ad_impression_c_e", unitBundle)

        if(!config.extraImpressionTrackUrl.isNullOrEmpty()){
            config.extraImpressionTrackUrl?.let { urL ->
                AdRequestManager.lazadaAPI.fetchUrl(urL).enqueue(GlideUtils())
            }
        }
    }

    companion object {
        /**
         * adConfig 可为空，为空时 type 中的 appId 记为 null。
         */
        @JvmStatic
        fun reportAdClose(id: String, adConfig: AdConfig?) {
            AdAnalytics.logEvent("ad_close_c", Bundle().apply {
                putString("type", "${id}_${adConfig?.appId}")
            })
            // A null adConfig counts as non-in-house, so the "_e" variant is logged. Close events
            // are logged without unitBundle.
            if ("in_house" == adConfig?.source) {
                AdAnalytics.logEvent("ad_close_c_a")
            } else AdAnalytics.logEvent("ad_close_c_e")
        }
    }


}
