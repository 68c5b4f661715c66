/*
 * Reads the clipboard, cuts the text down to its link and routes it. Facebook links not yet in the
 * loaded media list, and Instagram, Twitter/X or TikTok links, are published through clipboardLink
 * for observers. Other http text is only logged to Firebase Analytics. readClipboardText does the
 * extraction and handleClipboard the routing; the routing uses setValue, so it must be called on
 * the main thread.
 */
package app.fblogin

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import ad.ActivityUtils
import app.dornerio.FbVideoParser
import app.util.DebugConfig
import com.synerix.android.fbdownloader.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Pattern
import app.util.LinkUtils

object ClipboardLinkHandler {
    val clipboardLink = MutableLiveData<String>()

    @JvmStatic
    fun handleClipboard(activity: MainActivity) {
        val text = readClipboardText(activity)
        if (LinkUtils.isFacebookLink(text)) {
            val mediaInfo = try {
                // FbVideoParser.listeners holds the media rows that UiRepository.fetchAll loads
                // from the database, so a match on source means the link already has a row.
                FbVideoParser.listeners.firstOrNull { it.source == text }
            } catch (e: Exception) {
                null
            }
            val existInLibrary = mediaInfo != null
            // Parsed as (length ?: -1) > 0, so null and empty text are skipped.
            if (!existInLibrary && text?.length ?: -1 > 0) {
                clipboardLink.setValue(text)
            }
        } else if (
            text != null && Pattern.compile("https?://.*instagram\\.com/.*").matcher(text).matches() ||
            text != null && Pattern.compile("https?://.*(twitter|x)\\.com/.*").matcher(text).matches() ||
            LinkUtils.isTiktokLink(text)
        ) {
            if (text?.length ?: -1 > 0) {
                clipboardLink.setValue(text)
            }
        } else if (text?.startsWith("http") ?: return) {
            val args = bundleOf("site" to text)
            FirebaseAnalytics.getInstance(activity).logEvent("non_fblink", args)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[non_fblink], bundle=" + args)
            }
        }
    }


    /**
     * 剪贴板读取
     */
    fun readClipboardText(context: Context): String? {
        val clipboard = ActivityUtils.getClipboardManager(context)

        var clipboardText: String? = null
        try {
            if (clipboard.hasPrimaryClip()) {
                val item = clipboard.primaryClip?.getItemAt(0)
                val edit = item?.text

                clipboardText = edit?.toString()
            }
        } catch (e: Exception) {
        }

        clipboardText?.let { _text ->
            var text = _text
            text = text.replace("\n", "")

            val index = text.indexOf("http")
            if (index != -1 && index != 0) {
                text = text.substring(index)
            }

            return text
        } ?: return null


    }


}
