/*
 * Recolors the two buttons of an AlertDialog once it is shown, taking colors from the download
 * activity: the negative button gets textGray and the positive button gets colorPrimary.
 */
package downloads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity;

import facebook.video.downloader.savefrom.fb.R;

public final class DownloadDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DownloadActivity activity;

    public DownloadDialogShowListener(AlertDialog dialog, DownloadActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DownloadActivity this$0 = activity;
        AlertDialog this_ = dialog;
        // -2 and -1 are AlertDialog's negative and positive button ids. The buttons exist only
        // once the dialog is shown, which is why this work runs in onShow.
        Button negative = this_.getButton(-2);
        negative.setTextColor(ContextCompat.getColor(this$0, R.color.textGray));
        this_.getButton(-1).setTextColor(ContextCompat.getColor(this$0, R.color.colorPrimary));
    }
}
