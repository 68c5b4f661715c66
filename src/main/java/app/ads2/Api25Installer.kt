/*
 * Collects unrelated helpers in one class. It logs consent-check status changes as analytics
 * events, passes dex installation to Api21Installer with fixed helper objects, and returns a new
 * OblaNexRegistry on each request. Its companion holds stateless utilities: set overlap, comma
 * joining, image spans over placeholder text, a per-view holder cached in a tag, and a check for
 * readable UTF-8. No member shares state, so calls need no order.
 */
package app.ads2

import a0.Api21Installer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import androidx.core.os.bundleOf
import app.ads6.AdHelper
import app.consent.consentStatusName
import app.util.AnalyticsLogger
import e1.AdEventListener
import facebook.video.downloader.savefrom.fb.R
import i3.PoolingContainerListenerHolder
import app.consent.ConsentStatusCallback
import oblanex.OblaNexRegistry
import u0.DexOptions
import app.obvito.DexInstaller
import app.obvito.PathElementsBuilder
import app.obvito.RegistryFactory
import java.io.EOFException
import java.io.File

class Api25Installer : ConsentStatusCallback, DexInstaller, RegistryFactory {

    /**
     * Logs the readable status name as ump_init_status; onConsentCheckFinished does the same as
     * ump_updated_status.
     */
    override fun onConsentCheckStarted(i: Int) {
        val s = consentStatusName(i)
        AnalyticsLogger.logFirebaseEvent("ump_init_status", bundleOf("name" to s))
    }

    override fun onConsentCheckFinished(i: Int) {
        val str = consentStatusName(i)
        AnalyticsLogger.logFirebaseEvent("ump_updated_status", bundleOf("name" to str))
    }

    override fun installDexFiles(
        loader: ClassLoader,
        dexDir: File,
        zipFile: File,
        canLog: Boolean
    ): Boolean {
        // Passes the caller's arguments through unchanged and adds a new AdHelper, the "zip" label
        // and an AdEventListener built with 0 on every call.
        return Api21Installer.installDexFilesWithPath(
            loader,
            dexDir,
            zipFile,
            canLog,
            AdHelper(),
            "zip",
            AdEventListener(0)
        )
    }

    override fun installExtractedDexes(loader: ClassLoader, libPaths: HashSet<*>) {
        Api21Installer.installExtractedDexes(
            loader,
            libPaths,
            PathElementsBuilder()
        )
    }

    override fun createRegistry(): Any {
        return OblaNexRegistry()
    }

    companion object {
        @JvmStatic
        fun createDefaultOptions() = DexOptions(0)

        /**
         * Returns false when either set is empty; when the sizes are equal the loop runs over
         * target.
         */
        @JvmStatic
        fun hasCommonElement(set: Set<Any?>, target: Set<Any?>): Boolean {
            // Iterate over the smaller set and look up in the larger one
            return if (set.size < target.size) set.any { it in target } else target.any { it in set }
        }

        @JvmStatic
        fun joinItems(items: List<*>): String {
            return items.joinToString(",")
        }

        /**
         * Each index i needs "ImageSpan" plus i somewhere in the text, otherwise indexOf gives -1
         * and setSpan rejects the range. Only the first match is covered; for "a ImageSpan0 b",
         * span 0 covers indices 2 to 12.
         */
        @JvmStatic
        fun addImageSpans(text: String, imageSpans: ArrayList<ImageSpan>): SpannableString {
            val spannableString = SpannableString(text)
            val size = imageSpans.size
            for (i in 0 until size) {
                val imageSpan = imageSpans[i]
                val placeholder = "ImageSpan" + i
                val indexOf = text.indexOf(placeholder, 0, false)
                spannableString.setSpan(
                    imageSpan,
                    indexOf,
                    placeholder.length + indexOf,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            return spannableString
        }

        /**
         * Creates the holder on first use and stores it in the view's tag, so later calls for that
         * view return the same instance; a tag of another type makes the cast throw.
         */
        @JvmStatic
        fun getContainerHolder(view: View): PoolingContainerListenerHolder {
            val tag = view.getTag(R.id.pooling_container_listener_holder_tag)
            var holder = tag as PoolingContainerListenerHolder?

            if (holder == null) {
                holder = PoolingContainerListenerHolder()
                view.setTag(R.id.pooling_container_listener_holder_tag, holder)
            }
            return holder
        }

        @JvmStatic
        fun isProbablyUtf8(source: okio.Buffer): Boolean {
            try {
                val prefix = okio.Buffer()
                // Copies at most 64 bytes and leaves source unread; at most 16 code points are
                // checked.
                val byteCount = if (source.size < 64) source.size else 64L

                source.copyTo(prefix, 0L, byteCount)

                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        return true
                    }

                    val codePoint = prefix.readUtf8CodePoint()

                    val isInvalidControlChar = Character.isISOControl(codePoint)
                    val isWhitespaceException = Character.isWhitespace(codePoint)

                    // Tabs and newlines count as whitespace and pass; any other control character,
                    // such as NUL, rejects the buffer.
                    if (isInvalidControlChar && !isWhitespaceException) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                // A multi-byte character cut by the 64-byte limit lacks bytes, so reading it
                // throws and the buffer counts as not UTF-8.
                return false
            }
        }
    }
}
