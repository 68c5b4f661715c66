/*
 * Reads the first clipboard item and acts only on links. For a Facebook link, a nonzero remote
 * config value "quik_download_plan" logs an analytics event and posts a notification that opens
 * MainActivity. A zero value opens MainActivity directly instead. Any other text starting with
 * "http" is logged as a "non_fblink" event with the text as "site". Nothing else happens.
 */
package app.handlers

import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import app.util.DebugConfig
import app.util3.NotificationHelper
import ad.ActivityUtils
import app.util.LinkUtils
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import facebook.video.downloader.savefrom.fb.R

class ClipboardLinkCheck(private val context: App) {
    fun check() {
        // A missing clip, a non-text item or a thrown error becomes an empty string instead of
        // null.
        val link = ActivityUtils.getClipboardManager(context)
            .runCatching { if (hasPrimaryClip()) primaryClip?.getItemAt(0)?.text?.toString() else null }.getOrNull().orEmpty()
        if (LinkUtils.isFacebookLink(link)) {
            val intent = Intent(context, MainActivity::class.java).apply {
                // This extra lets MainActivity tell that it was opened from the copied-link path.
                putExtra("notification_copied_click", true)
            }
            // The flag is read on every check, so a changed remote value applies without a
            // restart.
            val existQuickDownloadPlan = FirebaseRemoteConfig.getInstance().getLong("quik_download_plan") != 0L

            if (existQuickDownloadPlan) {
                FirebaseAnalytics.getInstance(context).logEvent("notification_copied_show", null)
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[notification_copied_show], bundle=null")
                }
                NotificationHelper.showNotification(context
                    , 1
                    , context.getString(R.string.link_copied)
                    , context.getString(R.string.tap_to_download)
                    , context.getString(R.string.tap_to_download)
                    , intent
                )
            } else {
                // Required because the context is the Application and not an Activity; starting an
                // activity from it without a new task flag fails.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } else if (link.startsWith("http")) {
            FirebaseAnalytics.getInstance(context).run {
                // The full copied URL is sent as the event parameter.
                val bundle = bundleOf("site" to link)
                logEvent("non_fblink", bundle)
                val msg = "EventAgent logEvent[non_fblink], bundle=$bundle"
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", msg)
                }
            }
        }
    }
}
