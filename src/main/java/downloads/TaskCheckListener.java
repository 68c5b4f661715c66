/*
 * Per-row checkbox handler. It stores the new checked state on the task, forwards the event to the
 * holder's checked listener when one is set, and swaps the row background between the checked
 * drawable and the plain card drawable.
 */
package downloads;

import android.widget.CompoundButton;

import app.report.FbTask;

import facebook.video.downloader.savefrom.fb.R;

public final class TaskCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FbTask fbTask;
    public final TaskViewHolder holder;

    public TaskCheckListener(FbTask fbTask, TaskViewHolder holder) {
        this.fbTask = fbTask;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FbTask fbTask = this.fbTask;
        TaskViewHolder this$0 = this.holder;
        // The task's flag is set before forwarding, so a forwarded listener that counts checked
        // items from the task list sees this change.
        fbTask.setChecked(isChecked);
        CompoundButton.OnCheckedChangeListener listener = this$0.getCheckedListener();
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
        this$0.itemView.setBackgroundResource(
            isChecked ? R.drawable.bg_complete_item_checked : R.drawable.bg_card_white
        );
    }
}
