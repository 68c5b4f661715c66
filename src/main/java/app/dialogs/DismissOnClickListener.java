/*
 * Closes whichever dialog was clicked, whatever button index i is.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
