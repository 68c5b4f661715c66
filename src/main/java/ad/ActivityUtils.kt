package ad

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.util.AnalyticsLogger
import app.util.DebugConfig

/**
 * Activity and context helpers shared by the screens, dialogs and ad code, and the app's event
 * sink for ad events.
 */
object ActivityUtils {

    // Where ad and consent events go; App sets it at start. Unset, events go to AnalyticsLogger.
    @JvmField
    var eventTracker: ((String, Bundle?) -> Unit)? = null

    val analyticsLogger get() = eventTracker
    val analytics get() = eventTracker

    @JvmStatic
    fun getClipboardManager(context: Context) =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * True when the activity behind the context is finishing or destroyed; a context that is no
     * activity never counts as destroyed.
     */
    @JvmStatic
    fun isActivityDestroyed(context: Context?): Boolean {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx.isFinishing || ctx.isDestroyed
            ctx = ctx.baseContext
        }
        return false
    }

    @JvmStatic
    fun isDestroyed(context: Context?) = isActivityDestroyed(context)

    @JvmStatic
    fun isContextDestroyed(context: Context?) = isActivityDestroyed(context)

    @JvmStatic
    fun isFinishingOrDestroyed(context: Context?) = isActivityDestroyed(context)

    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun launchApp(context: Context, packageName: String): Boolean {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        try {
            if (launchIntent != null) {
                context.startActivity(launchIntent)
                return true
            }
            if (DebugConfig.isDebug) Log.e("Fb::", "launchApp $packageName error! No launchIntent found")
        } catch (e: Exception) {
            if (DebugConfig.isDebug) Log.e("Fb::", "launchApp $packageName error!", e)
        }
        return false
    }

    /**
     * Compares dotted version names by their numbers ("2.13.0-googleplay" reads as 2.13.0):
     * negative, 0 or positive as [first] is older, the same or newer than [second].
     */
    @JvmStatic
    fun compareVersion(first: String?, second: String?): Int {
        val a = (first ?: "").filter { it.isDigit() || it == '.' }.split('.').filter { it.isNotEmpty() }
        val b = (second ?: "").filter { it.isDigit() || it == '.' }.split('.').filter { it.isNotEmpty() }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = (a.getOrNull(i)?.toIntOrNull() ?: 0) - (b.getOrNull(i)?.toIntOrNull() ?: 0)
            if (diff != 0) return if (diff > 0) 1 else -1
        }
        return 0
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getInstallerPackageName(context: Context?): String {
        val name = try {
            context?.packageManager?.getInstallerPackageName(context.packageName)
        } catch (e: Exception) {
            null
        }
        return if (name.isNullOrEmpty()) "UnKnown" else name
    }

    @JvmStatic
    fun logEvent(context: Context?, event: String, bundle: Bundle?) {
        if (context == null) return
        val tracker = eventTracker
        if (tracker != null) {
            if (DebugConfig.isDebug) Log.d("EventAgent", "event=$event, bundle=$bundle")
            tracker(event, bundle)
        } else {
            AnalyticsLogger.logEvent(context, event, bundle)
        }
    }

    /**
     * Reports whether an ad was there when it was asked for ("ad_about_to_show"): the unit, the
     * outcome's ordinal as code and whether it showed.
     */
    @JvmStatic
    fun reportAdResult(activity: Context?, adUnitId: String, didLoad: Boolean, loadStatus: Enum<*>) {
        val bundle = Bundle().apply {
            putString("unit_id", adUnitId)
            putInt("code", loadStatus.ordinal)
            putBoolean("impression", didLoad)
        }
        logEvent(activity, "ad_about_to_show", bundle)
    }

    @JvmStatic
    fun trackAdShow(context: Context?, unitId: String, isShow: Boolean, code: Enum<*>) =
        reportAdResult(context, unitId, isShow, code)
}
