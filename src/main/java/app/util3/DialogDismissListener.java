/*
 * Closes the dialog when any of its buttons is clicked, ignoring which one.
 */
package app.util3;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
