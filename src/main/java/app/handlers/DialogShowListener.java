/*
 * Recolours an AlertDialog's buttons once it is shown, making the negative button gray and the
 * positive button the primary colour.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.synerix.android.fbdownloader.MainActivity;

import androidx.core.content.ContextCompat;

import facebook.video.downloader.savefrom.fb.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public final MainActivity activity;

    public DialogShowListener(AlertDialog dialog, MainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int DEFAULT_CODE = MainActivity.DEFAULT_CODE;
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. The buttons are only
        // available after the dialog is shown, which is why this runs in onShow.
        this.dialog.getButton(-2).setTextColor(ContextCompat.getColor(activity, R.color.textGray));
        this.dialog.getButton(-1).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));

    }
}
