/*
 * Compares the app's version with an online version and reports the outcome to a
 * VersionCheckListener. curVerInfo is split at its first dash into version and channel. A cached
 * online version that is not lower than the app version ends the check after onAlreadyOnline.
 * Otherwise the server is asked: a newer-or-equal online version is cached, while an older one
 * triggers a channel-version report through VersionReporter unless that version was already
 * reported. OnlineVersionFetchTask runs the same check as a coroutine body.
 */
package app.versioncontrol

import android.content.Context
import android.util.Log
import ad.ActivityUtils
import app.versioncontrol.VersionReporter.KEY_ONLINE_VERSION
import app.versioncontrol.VersionReporter.KEY_REPORT_SUCCESS_VERSION
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun fetchOnlineVersion(
    curVerInfo: String,
    context: Context,
    listener: VersionCheckListener,
    packageName: String
) {
    if (VersionReporter.debugLogging) {
        Log.d("VersionController::", "VersionController.fetchOnlineVersion in thread ${Thread.currentThread().name}")
    }
    // Example: "1.4.0-store" gives appVersion "1.4.0" and channelCode "store"; with no dash the
    // whole string is the version and the channel is empty.
    val channelSeparateIndex = curVerInfo.indexOf("-")
    val appVersion = if (channelSeparateIndex < 0) {
        curVerInfo
    } else {
        curVerInfo.substring(0, channelSeparateIndex)
    }
    val channelCode = if (channelSeparateIndex < 0) {
        ""
    } else {
        curVerInfo.substring(channelSeparateIndex + 1)
    }

    // 通知缓存的线上版本
    val spFile = context.getSharedPreferences("sp_app_version_control", 0)
    val prevVersion = spFile.getString(KEY_ONLINE_VERSION, "")
    // onAlreadyOnline is told either way, and its Boolean result is ignored; the network check
    // continues only when the cached version is older, e.g. cached 1.3 with app 1.4.
    if (!prevVersion.isNullOrEmpty()) {
        val need = ActivityUtils.compareVersion(prevVersion, appVersion) >= 0
        listener.onAlreadyOnline(prevVersion, appVersion, need)
        if (VersionReporter.debugLogging) {
            Log.d("VersionController::", "Already online, $prevVersion > $appVersion")
        }
        if (need) {
            return
        }
    }

    try {
        // 请求线上版本
        val request = Request.Builder().apply {
            url(VersionReporter.atServer("https://versions.example/appsOnlineVersions"))
        }
        val params = JSONObject().apply {
            put("app_package_name", packageName)
            put("app_dist_channel", channelCode)
        }
        val body = params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        // execute() blocks the calling thread until the response arrives, and nothing here
        // switches threads first.
        val response = VersionReporter.httpClient.newCall(request.post(body).build()).execute()
        if (response.isSuccessful) {
            val bodyStr = response.body?.string() ?: ""
            val jsonObj = JSONObject(bodyStr)
            // The body's own code field must be 200; a missing code reads as -1 and is reported
            // with the HTTP status.
            if (jsonObj.optInt("code", -1) == 200) {
                val jsonData = jsonObj.optJSONObject("data")
                val onlineVersion = jsonData?.optString("version")
                if (!onlineVersion.isNullOrEmpty()) {
                    //当前线上最新版本 和 app的版本比较
                    val needUpdate = ActivityUtils.compareVersion(onlineVersion, appVersion) >= 0
                    // Caching the online version lets later calls with the same app version stop
                    // at the cached check without a request.
                    if (needUpdate) {
                        spFile
                            .edit()
                            .putString(KEY_ONLINE_VERSION, onlineVersion)
                            .apply()
                    } else {
                        val oldVer = spFile.getString(KEY_REPORT_SUCCESS_VERSION, "") ?: ""
                        // Reports when nothing was reported yet or the last reported version is
                        // older than the app version; the report runs synchronously before
                        // onSuccess.
                        val check = oldVer.length <= 0 ||
                                ActivityUtils.compareVersion(oldVer, appVersion) < 0
                        if (check) {
                            val dataId = VersionReporter.channelProvider?.getId() ?: ""
                            VersionReporter.reportChannelVersion(
                                context,
                                channelCode,
                                packageName,
                                appVersion,
                                dataId
                            )
                        }
                    }
                    //线上版本,app版本，线上版本是否不低于app版本
                    listener.onSuccess(onlineVersion, appVersion, needUpdate)
                    return
                } else {
                    listener.onError(Exception("Online version is empty"))
                    return
                }
            } else {
                listener.onError(Exception("Error ${response.code}: ${response.message}"))
                return
            }
        } else {
            listener.onError(Exception("Http ${response.code}: ${response.message}"))
        }
    } catch (e: Exception) {
        // Network failures and bodies that are not valid JSON end up here as onError.
        listener.onError(e)
    }
}

/**
 * The version check as a coroutine body for launch: runs fetchOnlineVersion with these values.
 */
class OnlineVersionFetchTask(
    private val curVerInfo: String,
    private val context: Context,
    private val listener: VersionCheckListener,
    private val packageName: String,
    private val completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Runs the check directly, so it executes on the dispatcher of the launching coroutine.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        fetchOnlineVersion(curVerInfo, context, listener, packageName)
    }
}
