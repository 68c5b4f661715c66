/*
 * Builds one shared OkHttp and Retrofit client on first use, caches the advertising ID and
 * country, and requests ads from the server. requestAd stores the callback and returns early until
 * gaId holds an ID. It then picks a country from the SIM, the system locale or the default locale,
 * and calls the server only when that country is in an allow list. The reply is saved as JSON in
 * shared preferences, and the first target's campaign type goes into campaignType. Analytics
 * events record each attempt, success and failure, and GaidInitializer fills gaId before it calls
 * requestAd.
 */
package app.ads4

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.os.ConfigurationCompat
import androidx.core.os.bundleOf
import app.util.AnalyticsLogger as AdAnalytics
import app.torderio.AdShowCooling
import com.synerix.android.direct.net.AdData
import com.synerix.android.direct.net.AdResponse
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AdRequestManager {

    /**
     * Receives load failures: the Throwable from a network failure, or null when the server
     * answered with a non-success HTTP status.
     */
    interface AdRequestCallback {
        fun onError(throwable: Throwable?)
    }

    private const val baseUrl = "https://adserver.example/"

    /**
     * Created once and shared by every call; connect, read and whole-call each time out after 30
     * seconds.
     */
    private val okHttpClientLazy = lazy {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.callTimeout(30, TimeUnit.SECONDS)
        builder.build()
    }

    /**
     * Built on first access, so the ad.server.url property only takes effect if it is set before
     * the first request or API lookup.
     */
    private val retrofitLazy = lazy {
        val builder = Retrofit.Builder()

        val client = okHttpClientLazy.value
        builder.client(client)

        // The ad.server.url system property points the client at another server (a test's).
        builder.baseUrl(System.getProperty("ad.server.url") ?: baseUrl)
        val gson = Gson()
        val converterFactory = GsonConverterFactory.create(gson)
        builder.addConverterFactory(converterFactory)
        builder.build()
    }

    private val adApiLazy = lazy {
        retrofitLazy.value.create(AdApi::class.java)
    }

    /** The ad server's API, for the tracking pings and event posts. */
    val lazadaAPI: AdApi get() = adApiLazy.value

    /**
     * Holds the callback from the latest requestAd call; GaidInitializer passes it back into
     * requestAd after it fetches the ID.
     */
    internal var adApi: AdRequestCallback? = null

    /**
     * Spaces are removed, so a model "Pixel 7" is sent as "Pixel7"; a null Build.MODEL gives an
     * empty string.
     */
    val deviceModel = Build.MODEL?.replace(" ", "")?.trim() ?: ""

    val deviceMake = Build.MANUFACTURER?.replace(" ", "")?.trim() ?: ""

    /**
     * Empty until an advertising ID is fetched; requestAd does nothing while this is null or
     * empty.
     */
    internal var gaId: String? = ""

    internal var countryCode = ""
    var campaignType: String? = ""

    /**
     * Returns the cached value at once; when the cache is empty it starts a background fetch, so
     * this call returns "" and only later calls see the ID. A failed fetch prints its stack trace
     * and leaves the cache unchanged.
     */
    fun getGAId(context: Context): String {
        if (gaId.isNullOrEmpty()) {
            // GAID 在后台线程获取，本次调用仍返回当前缓存值
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    gaId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return gaId ?: ""
    }

    internal fun requestAd(context: Context, adCallback: AdRequestCallback?) {
        this.adApi = adCallback

        // With no ID, nothing is requested and the callback is stored but not called.
        if (gaId.isNullOrEmpty()) return

        // Holds the lowercased allow list; if parsing throws, the set stays empty and every
        // country is refused below.
        val countries = mutableSetOf<String>()
        try {
            AdShowCooling.logD("AdRemoteConfigAgent:getString key  = remote_direct_ad_allow_countries , result: [\"my\",\"id\",\"ph\",\"vn\",\"th\" ] ,defaultValue = [\"my\",\"id\",\"ph\",\"vn\",\"th\" ] ")
            // json array  ["my", "id", "ph", "vn", "th"]
            val jsonArray = JSONArray("[\"my\",\"id\",\"ph\",\"vn\",\"th\" ]")
            for (i in 0 until jsonArray.length()) {
                countries.add(jsonArray.optString(i).lowercase(Locale.getDefault()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM's country ISO code is the first source tried.
        countryCode = tm.getSimCountryIso() ?: ""

        // An empty SIM code falls back to the country of the first system locale, or to the
        // default locale's if reading it throws.
        countryCode =
            if (TextUtils.isEmpty(countryCode)) (try {
                ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)!!
            } catch (e: Exception) {
                Locale.getDefault()
            }).country else countryCode

        countryCode =
            if (TextUtils.isEmpty(countryCode)) Locale.getDefault().country else countryCode
        // "UnKnow" never matches an entry in the list, so a device with no country stops at the
        // check below.
        countryCode = if (TextUtils.isEmpty(countryCode)) "UnKnow" else countryCode
        AdShowCooling.logD("requestAd country is :: $countryCode ")

        AdShowCooling.logD("requestAd isDebug = ${AdShowCooling.debugEnabled}, country = $countryCode ")

        // The match ignores case, comparing the lowercased code against the lowercased list.
        if (!countries.contains(countryCode.lowercase(Locale.ROOT))) {
            AdShowCooling.logE("requestAd，country not allow")
            return
        }

        // This prefix is the type on the attempt event and on every failure event.
        val type = "direct_advertising_"
        AdAnalytics.instance?.invoke("ad_load_c", bundleOf("type" to type))
        val apiService = adApiLazy.value

        val gps_adid = getGAId(context)
        val deviceModel = deviceModel
        val deviceMake = deviceMake
        val country = countryCode
        val os = "Android"
        val bundle_id = context.packageName

        // Before API 28 only the int versionCode exists, and from 28 on longVersionCode is read; a
        // lookup failure sends 0.
        val versionCode: Long = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                context.packageManager.getPackageInfo(
                    context.packageName, 0
                ).versionCode.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        } else {
            try {
                context.packageManager.getPackageInfo(
                    context.packageName, 0
                ).longVersionCode
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        }
        // The literal 2 is sent as sdk_version.
        val call = apiService.fetchAds(
            gps_adid,
            deviceModel,
            deviceMake,
            country,
            os,
            bundle_id,
            2,
            versionCode
        )

        call.enqueue(object : Callback<AdResponse> {
            override fun onResponse(call: Call<AdResponse>, response: Response<AdResponse>) {
                if (response.isSuccessful) {
                    val resultData = response.body()
                    AdShowCooling.logD("requestAd ，onResponse body：$resultData")

                    val cacheResultData = resultData
                    AdShowCooling.logE("requestAd，cacheResultData: ")
                    // The whole body is stored under cache_result_data; a null body is written as
                    // the JSON text "null".
                    val sgon = Gson().toJson(cacheResultData)
                    context
                        .getSharedPreferences("ad_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putString("cache_result_data", sgon)
                        .apply()

                    if (cacheResultData != null) {
                        val data: AdData? = cacheResultData.data
                        // Success needs at least one target; a missing or empty list only logs a
                        // failure event and does not call onError.
                        if (data != null && data.targets != null && data.targets!!.size > 0) {

                            campaignType = data.targets?.getOrNull(0)?.campaign_type

                            AdAnalytics.instance?.invoke(
                                "ad_load_success_c",
                                bundleOf("type" to "direct_advertising_${data.source ?: "UnKnow_"}${data.targets?.getOrNull(0)?.campaign_type}")
                            )
                            return
                        }
                        AdAnalytics.instance?.invoke("ad_load_fail_c", bundleOf("type" to type))
                        return
                    }
                    // Reached only when a successful response has a null body; this too skips
                    // onError.
                    AdAnalytics.instance?.invoke("ad_load_fail_c", bundleOf("type" to type))
                } else {
                    AdShowCooling.logE("requestAd，errorBody:：${response.errorBody()?.string()}")
                    AdAnalytics.instance?.invoke("ad_load_fail_c", bundleOf("type" to type))
                    // Only HTTP errors and network failures reach the callback, and null here
                    // means there is no exception to pass.
                    adCallback?.onError(null)
                }
            }

            override fun onFailure(call: Call<AdResponse>, t: Throwable) {
                AdShowCooling.logE("requestAd，onFailure ${t.message}")
                AdAnalytics.instance?.invoke("ad_load_fail_c", bundleOf("type" to type))
                adCallback?.onError(t)
            }
        })
    }
}
