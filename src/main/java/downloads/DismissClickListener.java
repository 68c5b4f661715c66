/*
 * Dialog button handler that only dismisses its dialog, whichever button fired.
 */
package downloads;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
