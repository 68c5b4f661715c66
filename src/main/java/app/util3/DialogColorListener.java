/*
 * Recolors an AlertDialog's buttons when it is shown: negative in textGray, positive in the
 * primary color. It matches ButtonColorListener except for those two colors, so pick by the
 * palette wanted.
 */
package app.util3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import facebook.video.downloader.savefrom.fb.R;

public final class DialogColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;

    public DialogColorListener(AlertDialog dialog1, Context ctx) {
        this.dialog = dialog1;
        this.context = ctx;
    }

    @Override
    public void onShow(DialogInterface dialog1) {
        Context it = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "$context");
        AlertDialog dialog1a = this.dialog;
        // Button ids -2 and -1 are negative and positive; they exist only after show.
        dialog1a.getButton(-2).setTextColor(ContextCompat.getColor(it, R.color.textGray));
        dialog1a.getButton(-1).setTextColor(ContextCompat.getColor(it, R.color.colorPrimary));
    }
}
