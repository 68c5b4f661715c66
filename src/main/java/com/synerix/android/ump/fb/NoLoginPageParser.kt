/*
 * Parses the page's HTML as text with regular expressions rather than a DOM. Meta tags go into a
 * lower-cased map, JSON-like fields are found by key anywhere in the page and decoded with
 * JSONTokener, and DASH entries are matched as brace-free objects. Each parse returns a new
 * FbMediaInfo, and the object keeps only patterns and key lists, so calls share no result state.
 */
package com.synerix.android.ump.fb

import android.net.Uri
import android.text.Html
import com.synerix.android.fbdownloader.model.parse.HDParseEmptyException
import common.PageParser
import org.json.JSONTokener

/**
 * Reads a video page as served without login: title, thumbnail and duration from the page's
 * standard meta tags, the SD and HD addresses from the video fields its embedded data carries (the
 * og:video tags when those are missing), and from its DASH stream list the audio stream and the
 * video-only streams by height. A page without a video address throws HDParseEmptyException.
 */
object NoLoginPageParser : PageParser<FbMediaInfo> {

    private val metaTag = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
    /**
     * Group 3 holds a double-quoted value and group 4 a single-quoted one; unquoted values never
     * match.
     */
    private val attribute = Regex("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')")
    private val titleTag = Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE)
    /**
     * Matches only objects with no nested braces that contain a base_url string, so a
     * representation holding an inner object is skipped.
     */
    private val representation = Regex("\\{[^{}]*\"base_url\"\\s*:\\s*\"(?:[^\"\\\\]|\\\\.)*\"[^{}]*\\}")

    /**
     * Order is priority: the first key with any non-empty value wins, even when a later key
     * appears earlier in the page.
     */
    private val sdKeys = listOf("browser_native_sd_url", "playable_url", "sd_src_no_ratelimit", "sd_src")
    private val hdKeys = listOf("browser_native_hd_url", "playable_url_quality_hd", "hd_src_no_ratelimit", "hd_src")

    override fun parse(url: String, page: String): FbMediaInfo {
        val meta = readMeta(page)
        val info = FbMediaInfo()
        info.source = Uri.parse(url).host
        info.title = meta["og:title"] ?: meta["twitter:title"]
                ?: titleTag.find(page)?.groupValues?.get(1)?.let { unescapeHtml(it).trim() }
        info.thumbnail = meta["og:image"] ?: meta["twitter:image"]
        info.url = firstField(page, sdKeys)
            ?: meta["og:video:secure_url"] ?: meta["og:video:url"] ?: meta["og:video"]
        info.hdUrl = firstField(page, hdKeys)
        readStreams(page, info)
        // HD stands in for a missing SD address, so url is empty only when both are.
        if (info.url.isNullOrEmpty()) {
            info.url = info.hdUrl
        }
        if (info.url.isNullOrEmpty()) {
            throw HDParseEmptyException()
        }
        // Milliseconds round to the nearest second, so 12,499 gives 12 and 12,500 gives 13; a meta
        // value such as 61.9 is cut to 61.
        info.duration = numberField(page, "playable_duration_in_ms")?.let { (it + 500) / 1000 }
            ?: (meta["video:duration"] ?: meta["og:video:duration"])?.toDoubleOrNull()?.toLong()
            ?: 0L
        return info
    }

    /** The DASH representations in the embedded data: the first audio one, the video ones by height. */
    private fun readStreams(page: String, info: FbMediaInfo) {
        val videos = LinkedHashMap<Int, String>()
        for (m in representation.findAll(page)) {
            val url = firstField(m.value, listOf("base_url")) ?: continue
            val mime = firstField(m.value, listOf("mime_type")) ?: ""
            if (mime.startsWith("audio/")) {
                if (info.audioUrl == null) info.audioUrl = url
            } else if (mime.startsWith("video/")) {
                // putIfAbsent keeps the first stream of each height and LinkedHashMap keeps page
                // order; an entry without a height is dropped.
                numberField(m.value, "height")?.toInt()?.let { videos.putIfAbsent(it, url) }
            }
        }
        if (videos.isNotEmpty()) info.resolutions = videos
    }

    /** property (or name) to content of each meta tag; the first of a name wins. */
    private fun readMeta(page: String): Map<String, String> {
        val result = HashMap<String, String>()
        for (tag in metaTag.findAll(page)) {
            val attrs = HashMap<String, String>()
            for (m in attribute.findAll(tag.value)) {
                // An empty double-quoted value falls back to group 4, which is also empty, so it
                // is stored as an empty string.
                attrs[m.groupValues[1].lowercase()] = m.groupValues[3].ifEmpty { m.groupValues[4] }
            }
            val key = attrs["property"] ?: attrs["name"] ?: continue
            val content = attrs["content"] ?: continue
            result.putIfAbsent(key.lowercase(), unescapeHtml(content))
        }
        return result
    }

    /** The first non-empty string value of the keys, in their order, JSON escapes undone. */
    private fun firstField(page: String, keys: List<String>): String? {
        for (key in keys) {
            // Regex.escape makes the key literal, and the value group allows escaped quotes, so a
            // value containing \" is not cut short.
            val regex = Regex("\"" + Regex.escape(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"")
            for (m in regex.findAll(page)) {
                val value = decodeJsonString(m.groupValues[1])
                if (!value.isNullOrEmpty()) return value
            }
        }
        return null
    }

    private fun numberField(page: String, key: String): Long? {
        val regex = Regex("\"" + Regex.escape(key) + "\"\\s*:\\s*(\\d+)")
        // Only the first occurrence counts, and only plain digits; a number too large for Long
        // gives null.
        return regex.find(page)?.groupValues?.get(1)?.toLongOrNull()
    }

    private fun decodeJsonString(raw: String): String? {
        return try {
            // Wrapping the text in quotes lets JSONTokener undo escapes such as \/ and \n; a
            // malformed escape throws, and the null returned here is skipped like an empty value.
            JSONTokener("\"" + raw + "\"").nextValue() as? String
        } catch (e: Exception) {
            null
        }
    }

    @Suppress("DEPRECATION")
    private fun unescapeHtml(text: String): String = Html.fromHtml(text).toString()
}
