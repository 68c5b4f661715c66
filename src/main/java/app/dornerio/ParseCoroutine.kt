/*
 * Runs one parse of a link in phases: it fetches the cached result record for the URL, tries a
 * no-login page fetch, may fall back to a signed cloud-function call, then logs analytics and
 * stores the outcome. The mutable pair and noLoginResponseCode carry the current response between
 * phases, and the server phase overwrites both only when it runs. A record whose status is 20001
 * is not stored up front and ends as 20000 whether the parse succeeds or fails. A response code of
 * 2000 also sends the record to applyToDatabase.
 */
package app.dornerio

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.dornerio.FbVideoRepository.Companion.applyToDatabase
import app.dornerio.FbVideoRepository.Companion.mergeParseInfo
import app.dornerio.FbVideoRepository.Companion.obtainResult
import app.fblogin.FbLoginState
import app.util.DebugConfig
import base.AdErrorFormatter
import com.synerix.android.fbdownloader.App
import com.synerix.android.ump.fb.FbMediaInfo
import com.synerix.android.ump.fb.FbUmp
import com.synerix.android.ump.fb.NoLoginPageParser
import com.synerix.android.ump.fb.ParserErrorReporter
import com.synerix.android.ump.fb.ServerParser
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import common.ResponseMapper
import crypto.CallbackHolder
import device.DeviceInfo
import http.HttpClient
import http.ParseResponse
import logging.Logger2 as LazyLog
import okhttp3.FormBody
import report.FormReportApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sign.AtlasvSigner
import java.math.BigInteger
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Holds no state. parse is a suspend function, but the server phase blocks its thread on a latch
 * for up to 20 seconds.
 */
internal object ParseCoroutine {
    @Suppress("DEPRECATION")
    @OptIn(ExperimentalUnsignedTypes::class)
    suspend fun parse(parser: FbVideoRepository, url: String, sourceFrom: String) {
        // latestResult is the record this method changes and passes to storeResult. A status of
        // 20001 acts as a marker through the rest of the method.
        val latestResult = obtainResult(parser, url, sourceFrom)
        // A 20001 record is not stored here. It is stored only after the parse ends, with status
        // 20000.
        if (latestResult.status != 20001) {
            parser.storeResult(latestResult, url)
        }
        // pair stays null if the page request threw. In that case noLoginResponseCode stays 0,
        // which counts as a failure below.
        var pair: ParseResponse<*>? = null
        var noLoginResponseCode: Int = 0
        if (FbUmp.config.isNoLoginEnabled()) {
            try {
                FbUmp.EventLogger.log(FbUmp.app, "parse_no_login_start", null)
                // timeoutSeconds is a property on the shared HttpClient object, so the 15-second
                // value also applies to other requests made through it.
                HttpClient.timeoutSeconds = 15L
                val header = hashMapOf(
                    "accept-language" to "en",
                    "cache-control" to "max-age=0",
                    "sec-fetch-mode" to "navigate"
                )
                // Any exception from the request or from the mapping leaves pair null.
                pair = ResponseMapper.map(HttpClient.get(url, header), NoLoginPageParser)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val noLoginResponse = pair
            if (noLoginResponse != null) {
                noLoginResponseCode = noLoginResponse.code
            }
            // 2000 is the success code throughout. Every other code, including 0 from a thrown
            // request, takes the failure branch.
            if (noLoginResponseCode == 2000) {
                FbUmp.EventLogger.log(FbUmp.app, "parse_no_login_complete", null)
            } else {
                // Without a report URL, only the fail event is logged. The callable is fired
                // without waiting, and its outcome is only written to the debug log.
                val reportUrl = FbUmp.config.reportUrl()
                if (reportUrl != null) {
                    LazyLog.debug { "parse no login: report parser error" }
                    FbUmp.EventLogger.log(
                        FbUmp.app,
                        "report_parser_error_start",
                        Bundle().apply { putString("real_cause", "1") }
                    )
                    ParserErrorReporter.functions.getHttpsCallableFromUrl(URL(reportUrl))
                        .call(hashMapOf("err_type" to "1"))
                        .addOnCompleteListener { task ->
                            LazyLog.debug { "parse no login: report parser error done, success=${task.isSuccessful}" }
                        }
                }
                FbUmp.EventLogger.log(FbUmp.app, "parse_no_login_FAIL", null)
            }
        }
        LazyLog.debug { "parse no login result: $pair" }
        if (FbUmp.config.isServerParseEnabled()) {
            // Fall back to the cloud function when the no-login parse failed; profile links are skipped
            if (noLoginResponseCode != 2000 && !url.contains("profile.php?") && url.indexOf("http") == 0) {
                FbUmp.EventLogger.log(FbUmp.app, "parse_no_login_server", null)
                // errCode sends the no-login code to the server; 0 means the page request threw.
                val errCode = noLoginResponseCode
                LazyLog.debug { "parse no login server: url=$url" }
                // The latch links the asynchronous callable to this method. The listener counts it
                // down once, whether the task succeeded or failed.
                val latch = CountDownLatch(1)
                // serverData is written by the completion listener, possibly on another thread,
                // and read only after the await.
                var serverData: Any? = null
                // One timestamp feeds the token, the signing date, the ts parameter and the cost
                // log, so all four agree.
                val currentTimeMillis = System.currentTimeMillis()
                val accessKey = FbUmp.config.tokenKey()
                val url1 = FbUmp.config.projectId()
                val secretKey = FbUmp.config.credential()
                val token = FbUmp.config.signingSecret()
                val serverResponse: ParseResponse<*>
                // Missing configuration gives code 9904 with no network call.
                if (accessKey.isEmpty() || url1 == null || secretKey == null || token == null) {
                    serverResponse = ParseResponse<Any?>(url, "request info is null", 9904, null)
                } else {
                    // The token is the MD5 of url + millis + accessKey as 32 hex digits. padStart
                    // restores leading zeros that BigInteger drops: a digest starting with byte
                    // 0x0a prints 31 digits before padding.
                    val tokenSource = url + currentTimeMillis + accessKey
                    val md = MessageDigest.getInstance("MD5")
                    val md5 = BigInteger(1, md.digest(tokenSource.toByteArray(Charsets.UTF_8)))
                        .toString(16)
                        .padStart(32, '0')
                    val date = Date(currentTimeMillis)
                    val requestDate = AtlasvSigner.formatDate("yyyyMMdd'T'HHmmss'Z'", date)
                    val country = AdErrorFormatter.countryCode(FbUmp.app)
                    val context: Context? = FbUmp.app
                    // versionCode becomes "null" when the context or package info is null, because
                    // toString on a null Int? gives "null". It is "" only when the package is not
                    // found.
                    val versionCode = try {
                        val info: PackageInfo? = context?.let { it.packageManager?.getPackageInfo(it.packageName, 0) }
                        info?.versionCode.toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        ""
                    }
                    // The same map is the callable payload and, wrapped under "data" as JSON, the
                    // body that is hashed for the signature.
                    val params = hashMapOf<String, Any?>(
                        "link" to url,
                        "ts" to currentTimeMillis,
                        "token" to md5,
                        "errCode" to errCode,
                        "country" to country,
                        "versionCode" to versionCode
                    )
                    val host = String.format("%1s-%2s.cloudfunctions.net", "us-central1", url1)
                    val functionUrl = String.format(
                        "https://%1s-%2s.cloudfunctions.net/%3s",
                        "us-central1", url1, "parserFBD"
                    )
                    val path = "/parserFBD"
                    // These checks keep the canonical request well formed: the path must be
                    // absolute and the host must carry no scheme. With the fixed values above,
                    // neither throws.
                    if (!path.startsWith("/")) {
                        throw RuntimeException("invalid path")
                    }
                    if (host.startsWith("http") || host.startsWith("https")) {
                        throw RuntimeException("invalid host")
                    }
                    // Request signature: HMAC-SHA256 chain over date, service and request name
                    val dateTime = AtlasvSigner.formatDate("yyyyMMdd'T'HHmmss'Z'", date)
                    val day = AtlasvSigner.formatDate("yyyyMMdd", date)
                    val scope = "$day/parserapi/synerix_request"
                    val body = JSONObject(mutableMapOf("data" to AtlasvSigner.json.toJson(params))).toString()
                    val canonicalHeaders = "content-type:application/json\nhost:$host\nx-synerix-date:$dateTime\n"
                    // The canonical request lists, in order: method, path, an empty query, the
                    // headers, the signed header names and the payload hash. Its SHA-256 hex ends
                    // the string to sign.
                    val payloadHash = CallbackHolder.sha256Hex(body)
                    val stringToSign = "SYNERIX-HMAC-SHA256\n$dateTime\n$scope\n" +
                        CallbackHolder.sha256Hex(
                            "POST\n$path\n\n$canonicalHeaders\ncontent-type;host;x-synerix-date\n$payloadHash"
                        )
                    // The key chain is day, then "parserapi", then "synerix_request", in the same
                    // order as the scope string.
                    val signingKey = "SYNERIX$token"
                    // The innermost HMAC is keyed with the bytes of "SYNERIX" + token, and each
                    // result becomes the second argument of the next call.
                    val signature = CallbackHolder.hmacSha256(
                        stringToSign,
                        CallbackHolder.hmacSha256(
                            "synerix_request",
                            CallbackHolder.hmacSha256(
                                "parserapi",
                                CallbackHolder.hmac(day, "HmacSHA256", signingKey.toByteArray(Charsets.UTF_8))
                            )
                        )
                    )
                    // asUByteArray makes every byte print as two hex digits, so -1 becomes "ff"
                    // rather than "-1". The credential line is URL-encoded because it contains
                    // spaces, commas and slashes.
                    val requestUrl = functionUrl + "?x-synerix-date=" + requestDate + "&x-synerix-token=" +
                        URLEncoder.encode(
                            "SYNERIX-HMAC-SHA256 Credential=" + secretKey + "/" + scope +
                                ", SignedHeaders=content-type;host;x-synerix-date, Signature=" +
                                signature.asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') },
                            "utf-8"
                        )
                    // continueWith maps the raw result through ServerParser.toMediaInfo, and only
                    // a successful task sets serverData.
                    ServerParser.functions.getHttpsCallableFromUrl(URL(requestUrl))
                        .call(params)
                        .continueWith(ServerParser.toMediaInfo)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                serverData = task.result
                            }
                            latch.countDown()
                        }
                    // The outcomes are: data present gives 2000, a finished call without data
                    // gives 9902, 20 seconds elapsed gives 9901, and an interrupted await gives
                    // 9903. Data is checked first, so a result that lands just after the timeout
                    // still counts as success.
                    serverResponse = try {
                        val await = latch.await(20L, TimeUnit.SECONDS)
                        LazyLog.debug {
                            "parse no login server: await=$await, cost=${System.currentTimeMillis() - currentTimeMillis}ms"
                        }
                        val data = serverData
                        if (data != null) {
                            ParseResponse<Any?>(url, "success", 2000, data)
                        } else if (await) {
                            ParseResponse<Any?>(url, "no data", 9902, data)
                        } else {
                            LazyLog.debug { "parse no login server: timeout" }
                            ParseResponse<Any?>(url, "call function timeout", 9901, null)
                        }
                    } catch (e: Exception) {
                        LazyLog.debug { "parse no login server: await interrupted" }
                        ParseResponse<Any?>(url, "await interruption", 9903, null)
                    }
                }
                // The server response replaces the no-login one, so later steps see only the
                // server outcome.
                pair = serverResponse
                noLoginResponseCode = serverResponse.code
                if (noLoginResponseCode == 2000) {
                    FbUmp.EventLogger.log(FbUmp.app, "parse_no_login_server_success", null)
                } else {
                    FbUmp.EventLogger.log(FbUmp.app, "parse_no_login_server_failed", null)
                }
                LazyLog.debug { "parse no login server result: code=$noLoginResponseCode, result=$pair" }
            }
        }
        val result = pair
        val app = App.instance!!
        val bundle = Bundle()
        // detail is "code:message", for example "9901:call function timeout", or "null:null" when
        // pair is null.
        bundle.putString("detail", "${result?.code}:${result?.message}")
        FirebaseAnalytics.getInstance(app).logEvent("tech_link_download_old", bundle)
        val logMessage = "EventAgent logEvent[tech_link_download_old], bundle=$bundle"
        if (DebugConfig.isDebug) {
            Log.d("Fb::", logMessage)
        }
        val startTime = System.currentTimeMillis()
        // The cast expects data to be an FbMediaInfo or null. stateCode is 0 when there is no
        // response.
        val dataList = result?.data as FbMediaInfo?
        val stateCode = result?.code ?: 0
        if (dataList != null && stateCode == 2000) {
            parser.getAnalytics().logDetect(url, sourceFrom)
            // A missing title falls back to a lookup by source, then to an empty string.
            if (dataList.title.isNullOrEmpty()) {
                dataList.title = dataList.source?.let { FbSources.titles[it] } ?: ""
            }
            parser.getAnalytics().logDetectSuccess(sourceFrom)
            // A record that came in as 20001 is marked 20000; any other record is marked 2000.
            mergeParseInfo(parser, latestResult, dataList, status = if (latestResult.status == 20001) 20000 else 2000)
        } else {
            // A 20001 record ends as 20000 even on failure. It is stored and returns before the
            // failure analytics and the database step.
            if (latestResult.status == 20001) {
                latestResult.status = 20000
                parser.storeResult(latestResult, url)
                return
            }
            parser.getAnalytics().logDetect(url, sourceFrom)
            val analytics = parser.getAnalytics()
            // realCause looks like "[9902]no data", or "[0]null" when no response exists.
            val realCause = "[$stateCode]${result?.message}"
            val failApp = App.instance
            val failBundle = Bundle()
            failBundle.putString("site", url)
            failBundle.putString("from", sourceFrom)
            if (realCause.isNotEmpty()) {
                failBundle.putString("real_cause", realCause)
            }
            failBundle.putString("species", FbAnalyticsKt.classifyUrl(url))
            if (failApp != null) {
                FirebaseAnalytics.getInstance(failApp).logEvent("fb_detect_fail", failBundle)
                val failLogMessage = "EventAgent logEvent[fb_detect_fail], bundle=$failBundle"
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", failLogMessage)
                }
            }
            // The failure code replaces the record status, for example 9901 after a server
            // timeout.
            latestResult.status = stateCode
            // A remote-config flag gates a form submission. It sends the URL, the reason, the
            // language, a device summary, the SDK level, the model, a fixed build label and one of
            // two fixed strings chosen by login state; EmptyCallback ignores the outcome.
            if (FirebaseRemoteConfig.getInstance().getBoolean("report_parse_error")) {
                val reason = "[$stateCode]${result?.message}"
                val deviceInfo = DeviceInfo.summary(App.instance)
                val callback = EmptyCallback()
                val formBuilder = FormBody.Builder()
                formBuilder.add("entry.19064478", url)
                formBuilder.add("entry.1690669441", reason)
                formBuilder.add("entry.261036798", Locale.getDefault().language)
                formBuilder.add("entry.1013360582", deviceInfo)
                formBuilder.add("entry.1229801481", Build.VERSION.SDK_INT.toString())
                formBuilder.add("entry.1686470203", Build.MODEL)
                formBuilder.add("entry.834479399", "2.13.0-googleplay")
                formBuilder.add(
                    "entry.160722087",
                    if (FbLoginState.instance.isLoggedIn) "\u662f" else "\u5426"
                )
                FormReportApi.service.submit(
                    "https://docs.google.com/forms/u/0/d/e/FORM_ID/formResponse",
                    formBuilder.build()
                ).enqueue(callback)
            }
        }
        // Success and ordinary failure are both stored here; only the 20001 failure path returned
        // earlier.
        parser.storeResult(latestResult, url)
        // stateCode is the response code, not the record status, so only a successful response
        // reaches the database write.
        if (stateCode == 2000 || stateCode == 20000) {
            applyToDatabase(parser, url, latestResult)
        }
    }

    // The report result is not needed
    private class EmptyCallback : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
        }
    }
}
