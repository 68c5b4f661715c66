/*
 * Click handler that branches on kind. Kind 0 closes a TipsDialog, and any other kind hands the
 * target and clicked view to the view delegate class's static b.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;

public final class ViewDelegateClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ViewDelegateClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // The target must match the chosen branch's type, or the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                final Dialog tipsDialog = (TipsDialog) target;
                tipsDialog.dismiss();
                return;
            }
            default: {
                SmaatoSdkViewDelegate.b((SmaatoSdkViewDelegate) target, view);
                return;
            }
        }
    }
}
