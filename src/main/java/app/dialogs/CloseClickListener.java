/*
 * Click handler that branches on kind. Kind 0 closes a TipsDialog, and any other kind passes the
 * target and the clicked view to ClosableView's static a.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.smaato.sdk.richmedia.widget.ClosableView;

public final class CloseClickListener implements View.OnClickListener {
    /**
     * 0 selects the TipsDialog branch; every other value takes the ClosableView branch.
     */
    public final int kind;

    public final KeyEvent.Callback target;

    public CloseClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The target must match the branch's type, or the cast throws ClassCastException.
                final Dialog tipsDialog = (TipsDialog) target;
                tipsDialog.dismiss();
                return;
            }
            default: {
                ClosableView.a((ClosableView) target, view);
                return;
            }
        }
    }
}
