/*
 * Dismisses the given dialog whatever view was clicked, so one instance can serve several buttons
 * of that dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was made for; kind 1 is the rename dialog's cancel button.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
