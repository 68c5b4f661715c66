/*
 * Classifies links by host against fixed domain lists, compares two links loosely, and pulls an
 * http(s) address out of a jump setting.
 */
package app.util

import android.net.Uri
import org.json.JSONObject

/**
 * Checks on links pasted or shared to the app.
 */
object LinkUtils {

    private val facebookHosts = listOf("facebook.com", "fb.watch", "fb.com", "fb.gg", "fbcdn.net")
    private val tiktokHosts = listOf("tiktok.com")

    private fun host(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val text = url.trim()
        val withScheme = if (text.contains("://")) text else "https://$text"
        return try {
            Uri.parse(withScheme).host?.lowercase()
        } catch (e: Exception) {
            null
        }
    }

    private fun hostMatches(url: String?, domains: List<String>): Boolean {
        val host = host(url) ?: return false
        // The leading dot keeps look-alike hosts out: notfb.com does not match fb.com, but
        // m.fb.com does.
        return domains.any { host == it || host.endsWith(".$it") }
    }

    @JvmStatic
    fun isFacebookLink(url: String?) = hostMatches(url, facebookHosts)

    @JvmStatic
    fun isFacebookUrl(url: String?) = isFacebookLink(url)

    @JvmStatic
    fun isTiktokLink(url: String?) = hostMatches(url, tiktokHosts)

    /**
     * Two links count as the same page when they differ only in scheme, a www./m. prefix or a
     * trailing slash.
     */
    @JvmStatic
    fun isSameUrl(first: String?, second: String?): Boolean {
        // Two nulls never count as the same.
        if (first == null || second == null) return false
        return normalize(first) == normalize(second)
    }

    private fun normalize(url: String): String {
        var text = url.trim()
        val schemeEnd = text.indexOf("://")
        if (schemeEnd >= 0) text = text.substring(schemeEnd + 3)
        for (prefix in listOf("www.", "m.", "mobile.", "web.")) {
            if (text.startsWith(prefix, ignoreCase = true)) {
                text = text.substring(prefix.length)
                break
            }
        }
        val slash = text.indexOf('/')
        val hostPart = if (slash >= 0) text.substring(0, slash) else text
        val rest = if (slash >= 0) text.substring(slash) else ""
        return hostPart.lowercase() + rest.trimEnd('/')
    }

    /**
     * The address in a jump setting: either the address itself or a JSON object with "url".
     * Null when there is no http(s) address.
     */
    @JvmStatic
    fun parseUrl(jumpInfo: String?): String? {
        if (jumpInfo.isNullOrBlank()) return null
        val text = jumpInfo.trim()
        // A JSON object without url gives an empty string, which the scheme test below turns into
        // null; JSON that cannot be parsed gives null at once.
        val url = if (text.startsWith("{")) {
            try {
                JSONObject(text).optString("url")
            } catch (e: Exception) {
                null
            }
        } else text
        return url?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
    }
}
