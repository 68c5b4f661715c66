/*
 * Acts as the JavaScript interface object for a WebView, whose annotated methods the page calls on
 * a background thread. loadLocalJsFile reads a bundled script and posts it to the app's main
 * handler inside a JsEvalTask. receiveJsParseResult parses the page's JSON result. A video goes
 * into FbVideoParser's URL cache and save call, and an image goes to a JsEvalTask on this holder's
 * main-thread handler. Parse failures are reported to Crashlytics and Analytics. The remaining
 * methods only log.
 */
package jsbridge

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.dornerio.FbVideoParser
import app.util.DebugConfig
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.js.FBImage
import com.synerix.android.fbdownloader.js.FBVideo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject
import tasks.JsEvalTask
import java.io.ByteArrayOutputStream

class JsHolder(
    val context: Context,
    val webView: WebView?,
    val websiteLink: String?,
    val resultCallback: ((FBImage) -> Unit)?
) {

    /**
     * Bound to the main looper so that results produced on the JavaScript thread can be handed to
     * the UI thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun loadLocalJsFile() {
        Logger2.log { "JsHolder:: loadLocalJsFile: " }
        // Copies the asset in 8 KiB chunks until read returns -1 at end of stream. The bytes are
        // then decoded with the platform default charset.
        GlobalScope.launch(Dispatchers.IO) {
            val inputStream = context.resources.assets.open("js/detect_fb.js")
            val outStream = ByteArrayOutputStream()
            val buf = ByteArray(8 * 1024)
            while (true) {
                val r = inputStream.read(buf)
                if (r == -1) {
                    break
                }
                outStream.write(buf, 0, r)
            }
            val executedJsContent = outStream.toString()
            outStream.close()
            // Nothing is posted if App.instance or its handler is null. This call passes 1 as the
            // first JsEvalTask argument, where the image path passes 0.
            App.instance?.mainHandler?.post(JsEvalTask(1, this@JsHolder, executedJsContent))
        }
    }

    @JavascriptInterface
    fun clickDownloadButtonEvent(msg: String?) {
        // Logs only. The argument is whatever string the page sends.
        Logger2.log { "warn: websiteLink: $msg" }
    }

    @JavascriptInterface
    fun receiveJsParseResult(resultJson: String?) {
        // A null payload is logged and dropped.
        if (resultJson == null) {
            Logger2.log { "JsHolder:: receiveJsParseResult: resultJson == null" }
            return
        }
        Logger2.log { "JsHolder:: receiveJsParseResult: resultJson: $resultJson" }
        try {
            val json = JSONObject(resultJson)
            val dataArray = json.optJSONArray("dataList")
            // Expects an object with parseType and a non-empty dataList. The first dataList
            // element must hold name and mediaUrlList. Only element 0 of each array is read.
            if (dataArray != null && dataArray.length() > 0) {
                val navigationType = json.optString("parseType")
                // Any other parseType takes the image path, including a missing one, for which
                // optString gives "".
                if (navigationType == "mp4") {
                    val secondLevelData = dataArray.getJSONObject(0)
                    if (secondLevelData != null) {
                        val fileName = secondLevelData.optString("name")
                        val thumbUrl = secondLevelData.optString("thumbnailUrl")
                        val videoId = secondLevelData.optString("videoId")
                        val videoUrlArr = secondLevelData.optJSONArray("mediaUrlList")
                        if (videoUrlArr != null && videoUrlArr.length() > 0) {
                            val videoUrl = videoUrlArr.optString(0)
                            // Uses the video id as the key and falls back to the first media URL.
                            // For example, videoId "" with mediaUrlList ["u"] gives key "u".
                            val videoKey =
                                if (videoId?.isNotEmpty() == true) videoId else videoUrl
                            val fbVideo = FBVideo(
                                fileName, "fb_display",
                                videoId, videoUrl, false, thumbUrl, videoKey
                            )
                            // The thumbnail is cached under the same key stored in FBVideo, and
                            // only when it is non-empty.
                            if (thumbUrl.isNotEmpty()) FbVideoParser.urlCache.put(videoKey, thumbUrl)

                            // Unlike the image path, saving runs directly on the JavaScript
                            // thread.
                            FbVideoParser.saveVideo(fbVideo, websiteLink)
                        }

                    }
                } else {
                    val secondLevelData = dataArray.getJSONObject(0)
                    if (secondLevelData != null) {
                        val fileName = secondLevelData.optString("name")
                        val videoUrlArr = secondLevelData.optJSONArray("mediaUrlList")
                        if (videoUrlArr != null && videoUrlArr.length() > 0) {
                            val imageUrl = videoUrlArr.optString(0)
                            if (imageUrl != null) {
                                val fbImage = FBImage(fileName, imageUrl)
                                Logger2.log { "receiveJsParseResult: fbImage: $fbImage" }
                                // The image is delivered on the main thread together with this
                                // holder.
                                mainHandler.post(JsEvalTask(0, this, fbImage))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as malformed JSON or a non-object first element, is recorded and
            // logged as an analytics event with the message under real_cause. Nothing is rethrown,
            // so the page sees no error.
            FirebaseCrashlytics.getInstance().recordException(e)
            val bundle = Bundle().apply {
                putString("real_cause", e.message)
            }
            FirebaseAnalytics.getInstance(context).logEvent("tech_web_data_parse_exception", bundle)
            val msg = "EventAgent logEvent[tech_web_data_parse_exception], bundle=$bundle"
            // The debug log line is written only in debug builds as set by DebugConfig.
            if (DebugConfig.isDebug) {
                Log.d("Fb::", msg)
            }
        }
    }

    @JavascriptInterface
    fun warn(tag: String?, msg: String) {
        Logger2.log { "warn: tag: $tag, msg: $msg" }
    }

    /**
     * The arguments are only logged, and no state changes.
     */
    @JavascriptInterface
    fun setParseBtnType(parseType: String, btnPosition: String, fromType: String) {
        Logger2.log { "JsHolder:: setParseBtnType: parseType: $parseType, btnPosition: $btnPosition, fromType: $fromType" }
    }

    @JavascriptInterface
    fun onDumpWebContent(content: String) {
        Logger2.log { "JsHolder:: onDumpWebContent: content: $content" }
    }

}
