/*
 * Deletes a batch of downloads. For each task it drops the saved breakpoint, cancels the running
 * download and removes the local file. Then it deletes all matching database rows in one pass and
 * reports the result through LiveData. The LiveData updates use postValue and the final dismissal
 * goes through runOnUiThread, so the caller need not be on the main thread.
 */
package downloads

import app.util.MainThreadPoster
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import download.live.DownloadLiveData
import app.report.FbTask
import app.media.db.MediaInfo
import app.dornerio.FbVideoParser
import com.liulishuo.okdownload.OkDownload
import ui.TaskStatusContainer
import app.files.FileUtils
import ads.AdDismisser
import app.context.AppContextHolder2

class BatchDeleteAction(private val activity: DownloadActivity, private val fbTasks: List<FbTask>) {

    fun run() {
        // Fetched once, so every file deletion and the database lookup use the same application
        // context.
        val context = AppContextHolder2.factory.getInstance(activity).appContext
        val allInfos = mutableListOf<MediaInfo>()
        // Every task is added before the status check below, so this ends up holding the same
        // tasks as fbTasks.
        val finishedInfos = mutableListOf<FbTask>()
        for (task in fbTasks) {
            val mediaInfo = task.mediaInfo
            allInfos.add(mediaInfo)
            val downloadTask = task.downloadTask
            if (downloadTask != null) {
                val taskMap = OkDownload.with().breakpointStore()
                taskMap.remove(downloadTask.id)
            }
            val taskToCancel = task.downloadTask
            if (taskToCancel != null) {
                val downloader = OkDownload.with().downloadDispatcher()
                downloader.cancel(taskToCancel)
            }
            FileUtils.deleteFile(context, task.mediaInfo.localUri)
            finishedInfos.add(task)
            val mediaInfo2 = task.mediaInfo
            val complete = TaskStatusContainer.DownloadStatus.COMPLETED
            // A recorded end cause of 0 means the download had already completed
            val status: TaskStatusContainer.DownloadStatus = if (mediaInfo2 != null) {
                val endCause = mediaInfo2.endCause
                if (endCause == null || endCause != 0) {
                    val pendingTask = task.downloadTask
                    if (pendingTask != null) 
                        TaskStatusContainer.getStatus(pendingTask)
                    else 
                        TaskStatusContainer.DownloadStatus.UNKNOWN
                } else {
                    complete
                }
            } else {
                val pendingTask = task.downloadTask
                if (pendingTask != null) 
                    TaskStatusContainer.getStatus(pendingTask)
                else 
                    TaskStatusContainer.DownloadStatus.UNKNOWN
            }
            // COMPLETED tasks skip the post. Any other status, including UNKNOWN when there is no
            // download task, posts COMPLETED to resultLive.
            if (status == complete) {
                continue
            }
            MainThreadPoster.post(DownloadLiveData.resultLive, complete)
        }
        // Rows are deleted after the loop, not while the tasks are cancelled.
        MediaInfoDatabase.getInstance(context).getMediaInfoDao().let { dao -> allInfos.forEach(dao::delete) }
        // Removes the deleted MediaInfo entries from the parser's listener list, matched by
        // equality.
        FbVideoParser.listeners.removeAll(allInfos)
        // The pending list receives the whole input list, not a filtered one.
        DownloadLiveData.pendingInfosLive.postValue(fbTasks)
        DownloadLiveData.finishedInfosLive.postValue(finishedInfos)
        // The progress dialog of a large batch closes once the rows are gone.
        activity.runOnUiThread { AdDismisser.dismiss(activity.disposable) }
    }
}
