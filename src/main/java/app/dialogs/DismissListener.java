/*
 * Calls release on the owning ResolutionDialog when the dialog is dismissed. Android's cancel also
 * dismisses, so release can run twice if CancelListener is set too.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ResolutionDialog owner;

    public DismissListener(ResolutionDialog resolutionDialog) {
        this.owner = resolutionDialog;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        ResolutionDialog resolutionDialog = owner;
        resolutionDialog.release();
    }
}
