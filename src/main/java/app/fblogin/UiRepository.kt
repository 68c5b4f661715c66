/*
 * Reloads the download list from the database. On the IO dispatcher it reads every MediaInfo row
 * (an empty list on failure), replaces the contents of FbVideoParser.listeners with them and wraps
 * each row in an FbTask. Then, on the main thread, it starts duration retrieval and publishes the
 * list to DownloadListState.taskListLive.
 */
package app.fblogin

import android.content.Context
import app.dornerio.FbVideoParser
import app.report.FbTask
import com.synerix.android.downloader.db.MediaInfoDatabase
import download.live.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UiRepository {
    fun fetchAll(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            val mediaInfos = try {
                MediaInfoDatabase.getInstance(context).getMediaInfoDao().getAll()
            } catch (e: Exception) {
                listOf()
            }
            // Cleared and refilled in place, so the contents are replaced while the list object
            // stays the same.
            FbVideoParser.listeners.also { list ->
                list.clear()
                list.addAll(mediaInfos)
            }
            val taskList = arrayListOf<FbTask>()
            mediaInfos.forEach { mediaInfo ->
                DownloadManager.getInstance(context).let { manager ->
                    FbTask(
                        mediaInfo,
                        DownloadManager.createTask(manager, mediaInfo, false),
                        mediaInfo.src
                    ).let { task -> taskList.add(task) }
                }
            }
            // runCatching discards any failure of the main-thread block, leaving taskListLive
            // unchanged.
            runCatching {
                withContext(Dispatchers.Main) {
                    MediaDurationRepository.retrieveMissingDurations(context, taskList)
                    DownloadListState.taskListLive.value = taskList
                }
            }
        }
    }
}
