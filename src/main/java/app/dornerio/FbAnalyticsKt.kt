/*
 * Sends Firebase Analytics events for Facebook link detection. logDetect tags each query with
 * where it came from and with a URL category from classifyUrl, while logDetectSuccess reports a
 * success with no parameters. Neither sends anything when the App instance is null, and both echo
 * the event to Logcat only in debug builds.
 */
package app.dornerio

import android.os.Bundle
import android.util.Log
import app.util.DebugConfig
import com.synerix.android.fbdownloader.App
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Pattern

class FbAnalyticsKt {
    fun logDetect(queryUrl: String, mediaSourceType: String) {
        val bundle = Bundle()
        // A query found in FbVideoParser.shareUrls counts as share; any other query counts as
        // link.
        if (FbVideoParser.shareUrls.contains(queryUrl)) {
            bundle.putString("source", "share")
        } else {
            bundle.putString("source", "link")
        }
        bundle.putString("type", "video")
        bundle.putString("from", mediaSourceType)
        bundle.putString("species", classifyUrl(queryUrl))
        val app = App.Companion.instance
        if (app != null) {
            FirebaseAnalytics.getInstance(app)
                .logEvent("fb_detect_trigger", bundle)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[fb_detect_trigger], bundle=" + bundle)
            }
        }
    }

    fun logDetectSuccess(mediaSourceType: String) {
        val app = App.Companion.instance
        if (app != null) {
            FirebaseAnalytics.getInstance(app)
                .logEvent("fb_detect_success", null)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[fb_detect_success], bundle=null")
            }
        }
    }

    companion object {
        fun classifyUrl(url: String): String {
            if (Pattern.compile("https?://(www\\.)?facebook.com/watch/.*")
                    .matcher(url).matches() ||
                Pattern.compile("https?://(fb\\.)?watch/.*")
                    .matcher(url).matches()
            ) {
                return "watch"
            }
            if (Pattern.compile("https?://(fb\\.)?gg/.*")
                    .matcher(url).matches()
            ) {
                return "games"
            }
            if (Pattern.compile("https?://(www\\.)?facebook.com/.*/videos/.*")
                    .matcher(url).matches()
            ) {
                return "video"
            }
            if (Pattern.compile("https?://(www\\.)?facebook.com/groups/.*")
                    .matcher(url).matches()
            ) {
                return "groups"
            }
            if (Pattern.compile("https?://(www\\.)?facebook.com/.*/posts/.*")
                    .matcher(url).matches()
            ) {
                return "posts"
            }
            // A URL that matches none of the patterns, including any other host, is reported as
            // other.
            return if (Pattern.compile("https?://(www\\.)?facebook.com/stories/.*")
                    .matcher(url).matches()
            ) {
                "story"
            } else "other"
        }


    }
}
