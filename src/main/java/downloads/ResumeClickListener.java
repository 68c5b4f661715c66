/*
 * Resumes a download when its row control is clicked. It hides the album download image and the
 * audio progress bar, clears the status text and switches the control icon to pause, then asks the
 * DownloadManager to resume the task.
 */
package downloads;

import android.content.Context;
import android.view.View;

import app.report.FbTask;

import download.live.DownloadManager;

import facebook.video.downloader.savefrom.fb.R;

public final class ResumeClickListener implements View.OnClickListener {
    public final TaskViewHolder holder;
    public final FbTask task;

    public ResumeClickListener(FbTask fbTask, TaskViewHolder holder) {
        this.holder = holder;
        task = fbTask;
    }

    @Override
    public final void onClick(View v) {
        TaskViewHolder this$0 = holder;
        FbTask fbTask = task;
        this$0.getAlbumDownloadImage().setVisibility(View.GONE);
        this$0.getAudioProgressBar().setVisibility(View.GONE);
        this$0.getStatusText().setText("");
        this$0.getCtaImage().setImageResource(R.mipmap.ic_pause_dark);
        Context context = this$0.itemView.getContext();
        // The row is switched to its running look before resuming, so it changes at once instead
        // of waiting for the manager.
        DownloadManager.Companion.getInstance(context).resumeTask(fbTask);
    }
}
