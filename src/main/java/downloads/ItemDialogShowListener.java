/*
 * Recolors the single-item delete dialog's buttons when it is shown, taking colors from the row
 * view's context: the negative button gets textGray and the positive button gets colorPrimary.
 */
package downloads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import facebook.video.downloader.savefrom.fb.R;

public final class ItemDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TaskViewHolder holder;

    public ItemDialogShowListener(AlertDialog dialog, TaskViewHolder holder) {
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TaskViewHolder this$0 = holder;
        AlertDialog this_ = dialog;
        // -2 and -1 are AlertDialog's negative and positive button ids, which are created by the
        // time onShow runs.
        Button negative = this_.getButton(-2);
        negative.setTextColor(ContextCompat.getColor(this$0.itemView.getContext(), R.color.textGray));
        this_.getButton(-1).setTextColor(ContextCompat.getColor(this$0.itemView.getContext(), R.color.colorPrimary));
    }
}
