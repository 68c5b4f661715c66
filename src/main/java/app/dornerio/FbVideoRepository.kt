/*
 * Keeps Facebook parse results in a per-URL cache and announces changes. storeResult caches a
 * result and then posts its URL on urlNotifier, and findByUrl reads it back. The companion helpers
 * act on a given repository: obtainResult reuses only a cached entry with status 20001,
 * mergeParseInfo copies an FbVideoInfo into a result and builds its format list, and
 * applyToDatabase writes a result's thumbnail and duration into the matching saved media rows. The
 * analytics helper is created on first use.
 */
package app.dornerio

import a2.AppSettings
import androidx.lifecycle.MutableLiveData
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.App
import com.synerix.android.ump.fb.FbHDParseClient
import com.synerix.android.ump.fb.FbVideoInfo
import media.resolution.ResolutionBean
import java.util.concurrent.ConcurrentHashMap
import prefs.PrefsStore
import app.util3.RemoteConfig
import logging.Logger2
import app.fblogin.DownloadListState

open class FbVideoRepository {
    val hdParseClient: FbHDParseClient = FbHDParseClient()
    private val analytics = lazy { FbAnalyticsKt() }

    val urlNotifier: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Keys are query URLs; the concurrent map lets storing and reading happen on different
     * threads.
     */
    private val resultCache: ConcurrentHashMap<String, ParseResult2> = ConcurrentHashMap<String, ParseResult2>()

    /**
     * 分析上报流程工具
     */

    fun getAnalytics(): FbAnalyticsKt {
        return analytics.value
    }

    fun findByUrl(queryUrl: String): ParseResult2? {
        // A linear scan for an exact key match, returning null when the URL was never stored.
        val key = resultCache.entries.firstOrNull { entry ->
            entry.key == queryUrl
        }
        return key?.value
    }



    fun storeResult(result: ParseResult2, queryUrl: String) {
        Logger2.Companion.log(NotifyChangedLog(result))
        // The cache is written before the post, so an observer that looks up the posted URL finds
        // the new result. postValue delivers on the main thread, and when several posts land
        // before delivery, observers see only the last URL.
        resultCache[queryUrl] = result
        this@FbVideoRepository.urlNotifier.postValue(queryUrl)
    }

    companion object {

        /**
         * Example: a cached entry with status 20001 is returned itself, with its source
         * overwritten; any other status, or no entry, yields a fresh uncached result with status
         * 10000.
         */
        fun obtainResult(repository: FbVideoRepository, queryUrl: String, source: String): ParseResult2 {
            val entry = repository.resultCache.entries.firstOrNull { entry ->
                entry.key == queryUrl && entry.value.status == 20001
            }
            val result = entry?.value ?: ParseResult2().apply {
                    status = 10000
                }
            result.source = source
            return result
        }

        fun applyToDatabase(repository: FbVideoRepository, queryUrl: String, result: ParseResult2) {
            // App.Companion.instance must be set; the !! sits outside the try, so a null instance
            // throws to the caller.
            val database = MediaInfoDatabase.Companion.getInstance(App.Companion.instance!!).getMediaInfoDao()
            try {
                val infos = database.findBySrc(queryUrl)
                for (mediaInfo in infos) {
                    val thumbnail = result.thumbnail
                    // An empty thumbnail or a quality of 0 or less leaves the stored value
                    // unchanged.
                    if (thumbnail != null && thumbnail.length > 0) {
                        mediaInfo.thumbnail = result.thumbnail
                    }
                    if (result.quality > 0) {
                        mediaInfo.duration = result.quality.toLong()
                    }
                    // Each matching row is updated and then posted to the saved-download
                    // observers, in that order.
                    database.update(mediaInfo)
                    DownloadListState.savedDownloadLive.postValue(mediaInfo)
                }
            } catch (exception: Exception) {
                // Any DAO failure ends the loop here; rows updated before it keep their changes.
                exception.printStackTrace()
            }
        }

        fun mergeParseInfo(repository: FbVideoRepository, result: ParseResult2, info: FbVideoInfo, status: Int) {
            // Title and thumbnail from the info fill only empty slots, while url, status and the
            // duration (seconds, kept in quality) always take the info values.
            if (result.title == null || result.title!!.isEmpty()) {
                result.title = info.title
            }
            if (result.thumbnail == null || result.thumbnail!!.isEmpty()) {
                result.thumbnail = info.thumbnail
            }
            result.url = info.url
            result.status = status
            result.quality = info.duration.toInt()


            val formats: MutableList<ResolutionBean> = ArrayList<ResolutionBean>()
            var _vipConfig: Any? = RemoteConfig.vipIntervalConfig
            // Extra resolutions are listed only when the show_other_resolution pref and
            // AppSettings.isEnabled are both true, and each one carries the shared audioUrl.
            if (PrefsStore.getInstance().getBoolean("show_other_resolution")) {
                if (AppSettings.isEnabled(App.Companion.instance!!)) {
                    val resolutionMap = info.resolutions
                    if (resolutionMap != null) {
                        for ((key, value) in resolutionMap) {
                            formats.add(ResolutionBean(key, value, info.audioUrl))
                        }
                    }
                }
            }

            val url = info.hdUrl
            if (url != null && url.length > 0) {
                // The HD entry is added after the extra resolutions and before the audio, so list
                // order follows this sequence.
                formats.add(ResolutionBean(161061273, url, ""))
            }

            if (info.audioUrl != null && info.audioUrl!!.length > 0) {
                // The audio-only entry uses a fixed key and always comes last.
                formats.add(ResolutionBean(161061272, info.audioUrl!!, ""))
            }

            // An empty list leaves any formats already on the result untouched.
            if (formats.size > 0) {
                result.formats = formats
            }



        }
    }
}
