/*
 * Fills in missing media durations for completed downloads. retrieveMissingDurations picks tasks
 * whose duration is zero or less. Then, on the IO dispatcher, it reads each finished local file's
 * duration with MediaMetadataRetriever, falling back to the local media merger for file paths.
 * Every database row sharing the task's source is updated and posted through
 * DownloadListState.savedDownloadLive.
 */
package app.fblogin

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import app.report.FbTask
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.App
import download.live.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import a2.AppSettings
import ui.TaskStatusContainer

object MediaDurationRepository {

    fun retrieveMissingDurations(context: Context, taskList: List<FbTask>) {
        val tasksToUpdate =
            taskList.filterTo(mutableListOf()) { it.mediaInfo.duration <= 0L }
        if (tasksToUpdate.isEmpty()) return

        GlobalScope.launch(Dispatchers.IO) {
            try {
                // An exception outside the inner try blocks, such as one from the database, ends
                // the loop, and the remaining tasks are not processed.
                for (task in tasksToUpdate) {
                    // Rechecked inside the coroutine, so a task whose duration became positive
                    // after filtering is skipped.
                    if (task.mediaInfo.duration > 0) continue
                    DownloadManager.getInstance(context)
                    val downloadState = DownloadManager.getDownloadState(task)
                    // Only completed downloads have a local file to read; tasks in any other state
                    // are left for a later call.
                    if (downloadState != TaskStatusContainer.DownloadStatus.COMPLETED) continue

                    val mediaInfo = task.mediaInfo
                    val localUri = mediaInfo.localUri
                    val src = mediaInfo.source
                    if (localUri.isNullOrEmpty() || src.isNullOrEmpty()) continue

                    val uri = Uri.parse(localUri)
                    var duration = 0L
                    try {
                        val mmmr = MediaMetadataRetriever()
                        mmmr.setDataSource(context, uri)

                        val text =
                            mmmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        // METADATA_KEY_DURATION is in milliseconds. A missing key or a non-numeric
                        // value leaves duration at 0, since the exception is caught below.
                        duration = text?.toLong() ?: 0L
                        mmmr.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (duration <= 0L) {
                        try {
                            val scheme = uri.scheme
                            // The fallback applies only to file URIs or URIs without a scheme,
                            // because it is given a plain path; other schemes keep a duration of
                            // 0.
                            if ((TextUtils.isEmpty(scheme) || "file" == scheme) && AppSettings.isLocalMediaEnabled(
                                    context
                                )
                            ) {
                                val path = uri.path
                                duration =
                                    AppSettings.getLocalMediaMerger()?.getLocalMediaDuration(path)
                                        ?: 0L
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }

                    val db = MediaInfoDatabase.getInstance(App.instance!!)
                    val dao = db.getMediaInfoDao()
                    val items = dao.findBySrc(src)
                    for (item in items) {
                        if (duration > 0L) {
                            // Converts milliseconds to seconds, truncated: 125400 ms is stored as
                            // 125.
                            item.duration = duration / 1000
                        }
                        // Each matching row is saved and then published, whether or not a
                        // duration was found.
                        dao.update(item)
                        // This runs on Dispatchers.IO, so the value is posted to the main thread.
                        DownloadListState.savedDownloadLive.postValue(item)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
