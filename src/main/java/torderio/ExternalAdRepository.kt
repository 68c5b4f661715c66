/*
 * Prepares an external ad for display: it merges fetched AdData with an AdConfig read from
 * Firebase Remote Config, then fills in the click, click-tracking and impression URLs.
 * getShowAdConfig derives an app id from the ad source and the first target's campaign type. On
 * the first call it fetches and caches the config, makes a per-call event id and appends the
 * string from buildRequestParams to each URL. buildRequestParams reads a JSON template of
 * key-to-code entries and swaps each code for a device, app or ad value. The cached config is
 * overwritten on every call, so callers should read it right after the call.
 */
package torderio

import app.util.DebugConfig.isDebug
import app.ads4.AdRequestManager
import app.util2.DeviceIdHelper

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.synerix.android.direct.bean.AdConfig
import com.synerix.android.direct.net.AdData
import com.google.gson.Gson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.PrintWriter
import java.io.StringWriter
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest

import org.json.JSONArray

class ExternalAdRepository(val context: Context) {

    /**
     * Fetched once by getShowAdConfig and then reused, even if adData later changes.
     */
    var adConfig: AdConfig? = null
    /**
     * Must be set before getShowAdConfig is called; while it is null that method returns null.
     */
    var adData: AdData? = null


    fun getShowAdConfig(adId: String): AdConfig? {
        val adData = adData ?: return null
        // Whitespace becomes underscores and a missing target prints as "null"; for example source
        // "my src" with campaign type "cpi" gives "my_src_cpi".
        val appId = "${adData.source ?: ""}_${adData.targets?.getOrNull(0)?.campaign_type}"
            .replace(Regex("\\s"), "_")

        if (adConfig == null) {
            adConfig = fetchRemoteConfig(appId)
        }
        val config = adConfig ?: return null
        config.appId = appId
        // A zero aspect ratio, which also covers a config that never set one, is replaced by a
        // fixed default.
        if (config.aspectRatio == 0f) config.aspectRatio = 1.7777778f
        config.source = adData.source
        // The current time is part of the input, so each call yields a new event id even for the
        // same token and ad id.
        val tokenBytes = (adData.token + System.currentTimeMillis() + adId)
            .toByteArray(Charsets.UTF_8)
        val md = MessageDigest.getInstance("MD5")
        val digestBytes = md.digest(tokenBytes)
        // BigInteger drops leading zero digits, so the hex is padded back to the full 32
        // characters of an MD5 digest.
        val digestHex = BigInteger(1, digestBytes).toString(16).padStart(32, '0')

        // The parameter string starts with "&" and is joined onto the URL as it stands; a missing
        // target or URL leaves an empty string, not null.
        config.clickUrl =
            adData.targets?.getOrNull(0)?.click_url?.plus(
                buildRequestParams(
                    adData,
                    digestHex,
                    adId
                )
            ).orEmpty()
        config.clickTrackUrl =
            adData.targets?.getOrNull(0)?.click_track_url?.plus(
                buildRequestParams(
                    adData,
                    digestHex,
                    adId
                )
            ).orEmpty()
        config.impressionTrackUrl =
            adData.targets?.getOrNull(0)?.impression_track_url?.plus(
                buildRequestParams(
                    adData,
                    digestHex,
                    adId
                )
            ).orEmpty()
        // This URL is copied without any added parameters.
        config.extraClickTrackUrl = adData.targets?.getOrNull(0)?.a_click_track_url


        Log.d("ExternalConfigProvider", "getShowAdConfig: clickUrl: ${config.clickUrl}")
        Log.d(
            "ExternalConfigProvider", "getShowAdConfig: clickTrackUrl: ${config.clickTrackUrl}"
        )
        Log.d(
            "ExternalConfigProvider",
            "getShowAdConfig: impressionTrackUrl: ${config.impressionTrackUrl}"
        )

        // This is the same object as config, now filled in for this call.
        return adConfig
    }

    fun buildRequestParams(adData: AdData, eventId: String, adId: String): String {
        // The text before the first underscore in the source; it is used only in the debug log
        // below.
        var info = adData.source.split("_").takeIf { it.isNotEmpty() }?.get(0).orEmpty()
        if (isDebug) Log.d(
            "TordeRio::",
            "AdRemoteConfigAgent:getString key  = ${"remote_external_ad_request_param_${info}"} , result: ${""} ,defaultValue =  ${""}"
        )

        // Without a remote template, fall back to the built-in one for the ad source
        val result = ""
            .ifEmpty {
                // One specific source value gets its own key list; every other source falls
                // through to the generic template in the else branch.
                if (adData.source == "lazada") {
                    val paramList = ArrayList<String>()
                    paramList.add("rta_token")
                    paramList.add("rta_event_id")
                    paramList.add("os")
                    paramList.add("gps_adid")
                    paramList.add("bundle_id")
                    paramList.add("device_model")
                    paramList.add("device_make")
                    paramList.add("channel_clickid")
                    paramList.add("sub_id1")
                    paramList.add("sub_id2")
                    paramList.add("sub_id3")
                    paramList.add("sub_id4")
                    paramList.add("sub_id5")
                    ("[" + "{\"${paramList[0]}\":\"1\"}," + "{\"${paramList[1]}\":\"2\"}," + "{\"${paramList[2]}\":\"3\"}," + "{\"${paramList[3]}\":\"4\"}," + "{\"${paramList[4]}\":\"5\"}," + "{\"${paramList[5]}\":\"6\"}," + "{\"${paramList[6]}\":\"7\"}," + "{\"${paramList[7]}\":\"2\"}," + "{\"${paramList[8]}\":\"8\"}," + "{\"${paramList[9]}\":\"5\"}," + "{\"${paramList[10]}\":\"4\"}," + "{\"${paramList[11]}\":\"9,13\"}," + "{\"${paramList[12]}\":\"10\"}" + "]")
                } else {
                    // For example this template gives
                    // "&gaid=<GAID>&app_name=<package>&impression_id=<eventId>&aff_sub1=<source>&aff_sub2=<package>&aff_sub3=<GAID>&aff_sub4=<campaign
                    // type>&aff_sub5=<country code>".
                    val gaid = "gaid"
                    val app = "app_name"
                    val install = "impression_id"
                    val subId1 = "aff_sub1"
                    val subId2 = "aff_sub2"
                    val subId3 = "aff_sub3"
                    val subId4 = "aff_sub4"
                    val subId5 = "aff_sub5"
                    ("[{" + "\"${gaid}\":\"4\"" + "}," + "{\"${app}\":\"5\"" + "}," + "{\"${install}\":\"2\"" + "}," + "{\"${subId1}\":\"8\"" + "}," + "{\"${subId2}\":\"5\"" + "}," + "{\"${subId3}\":\"4\"" + "}," + "{\"${subId4}\":\"9\"" + "}," + "{\"${subId5}\":\"10\"" + "}" + "]")
                }
            }

        // Collects the query string in template order, one "&key=value" pair per entry.
        val stringBuilder = StringBuilder()
        JSONArray(result).run {
            for (i in 0 until length()) {
                optJSONObject(i).run {
                    keys().forEach {
                        // An entry with an empty code string is skipped, so its key never appears
                        // in the output.
                        val optString = optString(it)
                        if (!TextUtils.isEmpty(optString)) {
                            stringBuilder.append("&${it}=")
                            // Several codes in one entry are joined with "::"; for example "9,13"
                            // gives the encoded campaign type, then "::", then adId.
                            val split = optString.split(",")
                            split.indices.forEach { index ->
                                (if (index != 0) {
                                    "::"
                                } else {
                                    ""
                                }).let { expr ->
                                    stringBuilder.append(expr)
                                    // Each code in the template stands for one request value
                                    stringBuilder.append(
                                        runCatching {
                                            // Unknown codes yield an empty value, and any
                                            // exception thrown inside this block also becomes an
                                            // empty value through getOrDefault, so a bad code
                                            // never stops the build.
                                            when (split[index]) {
                                                "1" -> adData.token ?: ""

                                                "2" -> eventId

                                                "3" -> "Android"

                                                "4" -> AdRequestManager.getGAId(context)

                                                "5" -> context.packageName

                                                "6" -> URLEncoder.encode(
                                                    AdRequestManager.deviceModel,
                                                    Charsets.UTF_8.name()
                                                )

                                                "7" -> URLEncoder.encode(
                                                    AdRequestManager.deviceMake,
                                                    Charsets.UTF_8.name()
                                                )

                                                "8" -> adData.source

                                                "9" -> {
                                                    // A null campaign type makes URLEncoder.encode
                                                    // throw, and the surrounding runCatching turns that
                                                    // into an empty value.
                                                    URLEncoder.encode(
                                                        adData.targets?.getOrNull(0)?.campaign_type,
                                                        Charsets.UTF_8.name()
                                                    )
                                                }

                                                "10" -> {
                                                    AdRequestManager.countryCode
                                                }

                                                "11" -> {
                                                    // Below Android P the int versionCode is widened to
                                                    // a long; from P on, longVersionCode is read. Either
                                                    // lookup falls back to 0 if it fails.
                                                    val info =
                                                        context.getPackageManager()
                                                            .let { pm ->
                                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                                                    try {
                                                                        pm.getPackageInfo(
                                                                            context.packageName,
                                                                            0
                                                                        ).versionCode.toLong()
                                                                    } catch (e: Exception) {
                                                                        e.printStackTrace()
                                                                        0L
                                                                    }
                                                                } else {
                                                                    try {
                                                                        pm.getPackageInfo(
                                                                            context.packageName,
                                                                            0
                                                                        ).longVersionCode
                                                                    } catch (e: Exception) {
                                                                        e.printStackTrace()
                                                                        0L
                                                                    }
                                                                }
                                                            }
                                                    info.toString()
                                                }

                                                "12" -> DeviceIdHelper.getDeviceId(context)

                                                "13" -> adId

                                                "14" -> Build.VERSION.SDK_INT.toString()

                                                else -> ""
                                            }
                                        }.getOrDefault("")
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return stringBuilder.toString()
    }

    companion object {
        /**
         * Reads the key "remote_external_ad_config_" plus appId and parses it with Gson. An empty
         * value gives null, and malformed JSON is caught and also gives null; the stack trace is
         * logged only in debug builds.
         */
        fun fetchRemoteConfig(appId: String): AdConfig? {
            val value = "remote_external_ad_config_${appId}"
            val result = FirebaseRemoteConfig.getInstance().getString(value)
            if (isDebug) Log.d(
                "TordeRio::",
                "AdRemoteConfigAgent:getString key  = ${value} , result: ${result} ,defaultValue =  ${""}"
            )
            return try {
                Gson().fromJson(result, AdConfig::class.java)
            } catch (e: Exception) {
                if (isDebug) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("TordeRio::", writer.toString())
                }
                null
            }
        }
    }
}
