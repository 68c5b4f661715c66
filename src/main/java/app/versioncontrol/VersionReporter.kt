/*
 * Holds shared settings for the version check: the debug-logging flag, the channel id source,
 * preference keys and one lazily built OkHttp client. reportChannelVersion posts package, channel,
 * version and id as JSON. When the body's code is 200, it stores the version under
 * KEY_REPORT_SUCCESS_VERSION so that fetchOnlineVersion does not report it again.
 */
package app.versioncontrol

import android.content.Context
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

object VersionReporter {
    var debugLogging: Boolean = false

    var channelProvider: ChannelIdSource? = null

    // The names App sets them under.
    var isDebug: Boolean
        get() = debugLogging
        set(value) { debugLogging = value }
    /**
     * Alias backed by channelProvider, so setting either name changes both.
     */
    var imageLoader: ChannelIdSource?
        get() = channelProvider
        set(value) { channelProvider = value }

    //缓存版本标志
    const val KEY_ONLINE_VERSION = "key_online_version"
    const val KEY_REPORT_SUCCESS_VERSION = "key_report_success_version"

    private var client: OkHttpClient? = null

    /** The URL on the server the system property "versioncontrol.server" names (a stand-in), if set. */
    fun atServer(url: String): String =
        System.getProperty("versioncontrol.server")?.let { url.replace(Regex("^https?://[^/]+"), it) } ?: url

    /**
     * 上报到服务器， 上报app版本
     */
    fun reportChannelVersion(
        context: Context,
        channelCode: String,
        appPackage: String,
        version: String,
        dataId: String
    ) {
        // Built outside the try, so only the call and response parsing are guarded; failures are
        // logged and the saved version stays unchanged.
        val request = Request.Builder().apply {
            url(atServer("https://versions.example/reportAppChannelVersion"))
        }
        val params = JSONObject().apply {
            put("app_package_name", appPackage)
            put("app_dist_channel", channelCode)
            put("app_version", version)
            put("app_uuid", dataId)
        }
        val body = params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        try {
            val response = httpClient.newCall(request.post(body).build()).execute()
            if (response.isSuccessful) {
                val bodyStr = response.body?.string() ?: ""
                val jsonObj = JSONObject(bodyStr)
                // A non-200 code leaves the preference alone, so the next check reports again.
                if (jsonObj.optInt("code", -1) == 200) {
                    context
                        .getSharedPreferences("sp_app_version_control", 0)
                        .edit()
                        .putString(KEY_REPORT_SUCCESS_VERSION, version)
                        .apply()
                }
            }
        } catch (e: Exception) {
            Log.e("VersionController::", "ReportAppChannelVersionTask", e)
        }
    }

    /**
     * Created on first access and reused afterwards; debugLogging is read only at creation, so
     * changing it later neither adds nor removes the body-logging interceptor.
     */
    val httpClient: OkHttpClient
        get() {
            if (null == client) {
                if (debugLogging) {
                    Log.d("VersionController::", "new OkHttpClient")
                }
                val builder = OkHttpClient.Builder()
                if (debugLogging) {
                    builder.addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                }
                client = builder.build()
            }
            if (debugLogging) {
                Log.d("VersionController::", "getOkHttpClient:$client")
            }
            return client!!
        }
}
