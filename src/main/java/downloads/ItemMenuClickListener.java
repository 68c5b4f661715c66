/*
 * Handles clicks on a download row's menu entries, branching on the clicked view's id. Rename logs
 * an event and opens a RenameDialog for the row's task, with the view holder as its callback.
 * Delete builds a confirmation AlertDialog whose OK runs DeleteConfirmListener and whose Cancel
 * only dismisses. It recolors that dialog's buttons on show and displays it through AdDismisser.
 */
package downloads;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.dialogs.RenameDialog;
import app.report.FbTask;
import app.util.DebugConfig;
import ads.AdDismisser;

import com.google.firebase.analytics.FirebaseAnalytics;

import facebook.video.downloader.savefrom.fb.R;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final TaskViewHolder holder;
    public final View itemView;

    public ItemMenuClickListener(TaskViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        TaskViewHolder this$0 = holder;
        View itemView = this.itemView;
        int id = v.getId();
        // Any id other than tvDelete and tvRename falls through both branches and does nothing.
        if (id != R.id.tvDelete) {
            if (id == R.id.tvRename) {
                Context context = itemView.getContext();
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("action_rename_click", null);
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[action_rename_click], bundle=null");
                    }
                }
                FbTask task = this$0.getTask();
                // Without a task there is nothing to rename, so no dialog opens and only the event
                // is logged.
                if (task != null) {
                    Context context2 = v.getContext();
                    RenameDialog renameDialog = new RenameDialog(context2, task);
                    renameDialog.setCallback(this$0);
                    renameDialog.show();
                }
            }
        } else {
            Context context3 = this$0.itemView.getContext();
            AlertDialog dialog = new AlertDialog.Builder(context3)
                .setMessage(R.string.sure_to_delete_file)
                .setNegativeButton(R.string.cancel, new DismissListener())
                .setPositiveButton(R.string.ok, new DeleteConfirmListener(this$0)).create();
            // The show listener has to be attached before the dialog is shown, or the button
            // colors would not be applied on this showing.
            dialog.setOnShowListener(new ItemDialogShowListener(dialog, this$0));
            AdDismisser.show(dialog);
        }
    }
}
