/*
 * Handles a tap on a pushed video's download button. If a MediaInfo with the same source URL is
 * already in FbVideoParser.listeners, it only shows a toast. Otherwise it saves a new MediaInfo,
 * adds it to that list, enqueues an FbTask for it and announces the task through
 * DownloadListState. The function form lets PushVideoAdapter wrap it in FunctionClickListener.
 */
package app.adapters

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Toast
import app.fblogin.PendingLinkHolder
import app.media.db.MediaInfo
import app.toast.ToastHelper
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.data.PushVideoBean
import facebook.video.downloader.savefrom.fb.R

class PushDownloadClick(
    val adapter: PushVideoAdapter,
    val bean: PushVideoBean,
    val holder: PushVideoAdapter.PushVideoHolder
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val videoUrl = bean.videoUrl
        // A null videoUrl skips the duplicate check, so such a bean always goes on to be queued.
        val existsInfo =
            videoUrl != null && app.dornerio.FbVideoParser.listeners.firstOrNull { mediaInfo -> mediaInfo.src == videoUrl } != null
        if (existsInfo) {
            showToast(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.already_in_download_list)
            )
            return
        }
        val media = MediaInfo(
            bean.videoUrl, bean.videoUrl,
            bean.author,
            bean.coverUrl,
            0L, 0L, null, System.currentTimeMillis(), 0L, 0, null, 0,
            "push",
            "sd",
            null, 0
        ).apply {
            author = bean.author
        }
        MediaInfoDatabase.getInstance(holder.itemView.context).getMediaInfoDao()
            .insert(media)
        // Adding the entry here is what lets a second tap on the same URL hit the duplicate check
        // above.
        app.dornerio.FbVideoParser.listeners.add(media)
        app.report.FbTask(media, downloadUrl = bean.videoUrl).also {
            downloadwork.TaskRegistry.enqueueDownload(it)
            // postValue hands the task to observers on the main thread later, so this works from
            // any thread.
            app.fblogin.DownloadListState.taskAddedLive.postValue(it)
        }
        showToast(
            holder.itemView.context,
            holder.itemView.context.getString(R.string.start_downloading)
        )
    }

    // 在主线程时直接弹出 Toast，否则交给 PendingLinkHolder 处理，异常被忽略
    private fun showToast(context: Context?, message: String) {
        runCatching {
            // A null context, or a call off the main thread, goes to PendingLinkHolder, whose observer shows it.
            if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
                val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                ToastHelper.show(toast)
            } else {
                PendingLinkHolder.setPendingLink(message)
            }
        }
    }
}
