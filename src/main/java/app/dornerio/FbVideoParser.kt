/*
 * Tracks each page URL's parse in two sets: running holds URLs with a parse in flight, and
 * finished holds those whose parse has ended. The companion's maps record where each URL came from
 * and the media found on it. parse returns a pending result at once and launches at most one
 * background parse per URL. When that parse ends, checkingUrl is posted, so observers call parse
 * again and get the stored result. parseLink clears finished so a re-entered link parses afresh,
 * and saveVideo stores ready results from the page script.
 */
package app.dornerio

import androidx.lifecycle.MutableLiveData
import app.media.db.MediaInfo
import com.synerix.android.fbdownloader.js.FBVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

/**
 * The video page parser: FbVideoRepository's results per page URL, and the parse runs
 * (ParseCoroutine) started from the link tab, the login page and the page script.
 */
class FbVideoParser : FbVideoRepository() {

    /** A link for the login page's observer (LoginActivity) to handle. */
    val linkLive = MutableLiveData<String>()
    val linkData: MutableLiveData<String> get() = linkLive

    /** The URL to check: CheckingUrlObserver parses it and shows the loader or the formats. */
    @JvmField
    val checkingUrl = MutableLiveData<String>()

    /**
     * URLs with a parse in flight, kept in a concurrent set because parse runs on observers while
     * IO coroutines remove entries.
     */
    private val running: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * URLs whose parse has ended; parse answers these from the store instead of starting again.
     */
    private val finished: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * A null url gives null without a lookup.
     */
    fun getParseResult(url: String?): ParseResult2? = url?.let { findByUrl(it) }

    /**
     * Starts a parse of the URL and returns its pending result (status 10000); when the parse
     * ends the URL is checked again and the stored result is returned, to every observer, until
     * the link is handed in again (parseLink).
     */
    fun parse(url: String): ParseResult2 {
        if (finished.contains(url)) {
            // A finished URL whose result is no longer stored gives null here and falls through to
            // a new parse.
            findByUrl(url)?.let { return it }
        }
        // URLs never registered through parseLink, fetchVideoInfo or saveVideo count as "link".
        val source = sources[url] ?: "link"
        val pending = obtainResult(this, url, source)
        // add returns false when the URL is already running, so two calls for one URL launch only
        // one coroutine.
        if (running.add(url)) {
            // GlobalScope ties the parse to no screen, so leaving the screen does not cancel it.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    ParseCoroutine.parse(this@FbVideoParser, url, source)
                } finally {
                    // Runs even when the parse throws or is cancelled, so a URL never stays in
                    // running. Both sets change before the post, so the observer's re-check finds
                    // the URL finished.
                    running.remove(url)
                    finished.add(url)
                    checkingUrl.postValue(url)
                }
            }
        }
        return pending
    }

    /** Parses the URL in the background; the dialog showing it follows urlNotifier. */
    fun fetch(url: String, source: String) {
        // Unlike parse, this keeps no running or finished mark, so repeated calls each launch a
        // parse.
        GlobalScope.launch(Dispatchers.IO) { ParseCoroutine.parse(this@FbVideoParser, url, source) }
    }

    companion object {
        /**
         * lazy builds the single parser on first use, and its default mode is synchronized.
         */
        private val instance by lazy { FbVideoParser() }

        /** The source each URL was handed in from (link, link_web, fb_display ...). */
        private val sources = ConcurrentHashMap<String, String>()

        /** Everything in the download library, for the duplicate checks. */
        @JvmField
        val listeners: MutableList<MediaInfo> = CopyOnWriteArrayList()

        /** Page URL -> media URL found on it by the page script. */
        @JvmField
        val urlMap: MutableMap<String, String> = ConcurrentHashMap()

        /** Video key -> thumbnail URL found by the page script. */
        @JvmField
        val urlCache: MutableMap<String, String> = ConcurrentHashMap()

        /** URLs shared to the app from other apps. */
        @JvmField
        val shareUrls: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

        /**
         * The same set object as shareUrls, so an entry added through either name is seen through
         * both.
         */
        @JvmField
        val activeUrls: MutableSet<String> = shareUrls

        /**
         * Matches a stories path on facebook.com with no subdomain or a single lowercase one such
         * as m; two subdomain levels do not match.
         */
        @JvmField
        val storyUrlPattern: Pattern = Pattern.compile("https?://(?:[a-z]+\\.)?facebook\\.com/stories/.*")

        @JvmStatic
        fun getParser(): FbVideoParser = instance

        /** A pasted link: checked (and parsed) by the main screen's observer. */
        @JvmStatic
        fun parseLink(link: String) {
            // Normalizing first makes a link typed with or without a scheme share one key in
            // sources and finished.
            val url = normalizeUrl(link)
            sources[url] = "link"
            // Forgetting finished makes the next parse call start a fresh parse instead of
            // returning the stored result.
            instance.finished.remove(url)
            instance.checkingUrl.postValue(url)
        }

        @JvmStatic
        fun fetchVideoInfo(url: String, source: String) {
            // Recorded before fetching, so a later parse of the same URL reports this source.
            sources[url] = source
            instance.fetch(url, source)
        }

        /**
         * A video the page script found: stored as a ready result (20001) and handed to the screen
         * it was found on, the browser tab ("home": checked by the main screen's observer, which
         * shows its formats and looks for more) or the login page.
         */
        @JvmStatic
        fun saveVideo(video: FBVideo, websiteLink: String?) {
            // Everything is stored under the page URL, not the media URL.
            val key = video.queryUrl
            urlMap[key] = video.videoURL
            sources[key] = video.from
            val result = obtainResult(instance, key, video.from)
            result.id = video.videoID
            result.url = video.videoURL
            result.title = video.name
            // Falls back to the thumbnail cached for this key when the video carries none.
            result.thumbnail = video.thumb ?: urlCache[key]
            result.status = 20001
            instance.storeResult(result, key)
            // Any other value, null included, goes to the login page's linkLive.
            if (websiteLink == "home") instance.checkingUrl.postValue(key) else instance.linkLive.postValue(key)
        }

        /** A link as typed or pasted: trimmed, with https:// when it has no scheme. */
        @JvmStatic
        fun normalizeUrl(url: String): String {
            val text = url.trim()
            return if (text.startsWith("http://") || text.startsWith("https://")) text else "https://$text"
        }
    }
}
