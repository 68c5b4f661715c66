/*
 * Calls release on the owning ResolutionDialog when the dialog is cancelled; DismissListener makes
 * the same call on dismiss.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ResolutionDialog owner;

    public CancelListener(ResolutionDialog resolutionDialog) {
        this.owner = resolutionDialog;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        ResolutionDialog resolutionDialog = owner;
        resolutionDialog.release();
    }
}
