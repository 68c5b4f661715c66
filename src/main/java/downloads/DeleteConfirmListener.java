/*
 * Runs when the user confirms deleting one downloaded item from its row. It logs an analytics
 * event. For the row's task it then removes the okdownload breakpoint, cancels the download,
 * deletes the media record from the database, drops it from FbVideoParser.listeners, deletes the
 * local file and posts the task to the finished-info live data. It then posts the holder's task to
 * the task-removed live data, and through MainThreadPoster reports COMPLETED to the result live
 * data when the task was in any other state.
 */
package downloads;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import app.context.AppContextHolder2;
import app.fblogin.DownloadListState;
import app.dornerio.FbVideoParser;
import app.util.DebugConfig;
import app.util.MainThreadPoster;
import download.live.DownloadLiveData;
import download.live.DownloadManager;
import app.files.FileUtils;
import app.report.FbTask;

import com.synerix.android.downloader.db.MediaInfoDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;

import java.util.Collections;

import ui.TaskStatusContainer;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final TaskViewHolder holder;

    public DeleteConfirmListener(TaskViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TaskViewHolder this$0 = holder;
        dialog.dismiss();
        Context context = this$0.itemView.getContext();
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("action_file_delete", null);
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[action_file_delete], bundle=null");
            }
        }
        AppContextHolder2.Factory factory = AppContextHolder2.Companion.getFactory();
        Context context1 = this$0.itemView.getContext();
        // The holder supplies the application context used below for the database and for deleting
        // the file.
        AppContextHolder2 contextHolder = factory.getInstance(context1);
        FbTask fbTask = this$0.getTask();
        // A row with no task skips every cleanup step, but control still reaches the task-removed
        // post and the state check below.
        if (fbTask != null) {
            DownloadTask task = fbTask.getDownloadTask();
            if (task != null) {
                // Drops the task's breakpoint entry before cancelling the task.
                OkDownload.with().breakpointStore().remove(task.getId());
            }
            DownloadTask task2 = fbTask.getDownloadTask();
            if (task2 != null) {
                OkDownload.with().downloadDispatcher().cancel(task2);
            }
            MediaInfoDatabase db = MediaInfoDatabase.Companion.getInstance(contextHolder.getAppContext());
            db.getMediaInfoDao().delete(fbTask.getMediaInfo());
            FbVideoParser.listeners.remove(fbTask.getMediaInfo());
            FileUtils.deleteFile(contextHolder.getAppContext(), fbTask.getMediaInfo().getLocalUri());
            // The deleted task is posted as a one-element list.
            DownloadLiveData.INSTANCE.getFinishedInfosLive().postValue(Collections.singletonList(fbTask));
        }
        DownloadListState.INSTANCE.getTaskRemovedLive().postValue(this$0.getTask());
        Context context2 = this$0.itemView.getContext();
        DownloadManager.Companion.getInstance(context2);
        TaskStatusContainer.DownloadStatus status = DownloadManager.Companion.getDownloadState(this$0.getTask());
        // For any state other than COMPLETED, COMPLETED is posted to the result live data; a task
        // that was already completed posts nothing here.
        if (status != TaskStatusContainer.DownloadStatus.COMPLETED) {
            MainThreadPoster.post(DownloadLiveData.INSTANCE.getResultLive(), TaskStatusContainer.DownloadStatus.COMPLETED);
        }
    }
}
