package app.ads2

import a0.Api21Installer
import am.StringIndexUtils
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import androidx.activity.s_2
import app.util.AnalyticsLogger
import c7.AdAnalytics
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

/**
 * Serves as consent callback, dex installer and registry factory.
 */
class Api25Installer : ConsentStatusCallback, DexInstaller, RegistryFactory {

    /**
     * Logged as "ump_init_status"; the finished callback logs the same value as
     * "ump_updated_status".
     */
    override fun onConsentCheckStarted(i: Int) {
        val s = s_2.u(i)
        AnalyticsLogger.logFirebaseEvent("ump_init_status", v2.e_2.a("name" to s))
    }

    override fun onConsentCheckFinished(i: Int) {
        val str = s_2.u(i)
        AnalyticsLogger.logFirebaseEvent("ump_updated_status", v2.e_2.a("name" to str))
    }

    override fun installZipDex(
        loader: ClassLoader,
        dexDir: File,
        zipFile: File,
        canLog: Boolean
    ): Boolean {
        // Each call uses the "zip" suffix and a new AdEventListener(0).
        return Api21Installer.install(
            loader,
            dexDir,
            zipFile,
            canLog,
            el.g_2(),
            "zip",
            AdEventListener(0)
        )
    }

    override fun preloadDex(loader: ClassLoader, libPaths: HashSet<*>) {
        AdAnalytics.loadDex(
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

        @JvmStatic
        fun hasCommonElement(set: Set<Any?>, target: Set<Any?>): Boolean {
            // Iterate over the smaller set and look up in the larger one
            return if (set.size < target.size) set.any { it in target } else target.any { it in set }
        }

        @JvmStatic
        fun joinItems(items: List<*>): String {
            // Comma without spaces: [a, b] gives "a,b"; an empty list gives "".
            return items.joinToString(",")
        }

        @JvmStatic
        fun addImageSpans(text: String, imageSpans: ArrayList<ImageSpan>): SpannableString {
            val spannableString = SpannableString(text)
            val size = imageSpans.size
            for (i in 0 until size) {
                val imageSpan = imageSpans[i]
                val placeholder = android.support.v4.media.e_2.c("ImageSpan", i)
                val indexOf = StringIndexUtils.indexOf(text, placeholder, 0, false, 6)
                spannableString.setSpan(
                    imageSpan,
                    indexOf,
                    placeholder.length + indexOf,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            return spannableString
        }

        @JvmStatic
        fun getContainerHolder(view: View): PoolingContainerListenerHolder {
            // Cached in the view tag so later calls share one holder; a tag of another type throws
            // ClassCastException.
            val tag = view.getTag(R.id.pooling_container_listener_holder_tag)
            var holder = tag as PoolingContainerListenerHolder?

            if (holder == null) {
                holder = PoolingContainerListenerHolder()
                view.setTag(R.id.pooling_container_listener_holder_tag, holder)
            }
            return holder
        }

        @JvmStatic
        fun isProbablyUtf8(source: hn.e_2): Boolean {
            try {
                val prefix = hn.e_2()
                // Capped at 64: 10 stays 10, 500 becomes 64.
                val byteCount = if (source.t < 64) source.t else 64L

                source.g(prefix, 0L, byteCount)

                // Only the first 16 code points are checked; running out sooner counts as text.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        return true
                    }

                    val codePoint = prefix.readUtf8CodePoint()

                    val isInvalidControlChar = Character.isISOControl(codePoint)
                    val isWhitespaceException = Character.isWhitespace(codePoint)

                    // Whitespace control characters such as tab and newline pass.
                    if (isInvalidControlChar && !isWhitespaceException) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }
    }
}
