/*
 * Dismisses the dialog on any button; the delete confirmation uses it for cancel.
 */
package downloads;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
