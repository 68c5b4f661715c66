/*
 * Recolors an AlertDialog's buttons when it is shown, negative in text_gray3 and positive in the
 * accent color, using the dialog stored at construction rather than the callback argument.
 */
package app.util3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import facebook.video.downloader.savefrom.fb.R;

public final class ButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;

    public ButtonColorListener(AlertDialog dialog1, Context ctx) {
        this.dialog = dialog1;
        this.context = ctx;
    }

    @Override
    public void onShow(DialogInterface dialog1) {
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        AlertDialog dialog1a = this.dialog;
        // Ids -2 and -1 are the negative and positive buttons, which getButton only returns once
        // the dialog is shown.
        dialog1a.getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.text_gray3));
        dialog1a.getButton(-1).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

    }
}
