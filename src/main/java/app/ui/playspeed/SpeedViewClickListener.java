/*
 * Handles two kinds of click. Kind 0 closes the play-speed panel: it gives the player back its
 * controller, hides the panel, and then notifies the panel's dismiss listener, if one is set. Any
 * other kind dismisses a purchase warning dialog.
 */
package app.ui.playspeed;

import android.view.KeyEvent;
import android.view.View;

import app.purchase.dialog.PurchaseWarningDialog;

import com.synerix.android.player.view.ChangePlaySpeedView;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedViewClickListener implements View.OnClickListener {

    /**
     * 0 selects ChangePlaySpeedView, and any other value selects PurchaseWarningDialog as the
     * target type.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public SpeedViewClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChangePlaySpeedView changePlaySpeedView = (ChangePlaySpeedView) this.target;
                int val = ChangePlaySpeedView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(changePlaySpeedView, "this$0");
                PlayerView playerView = changePlaySpeedView.getPlayerView();
                if (playerView != null) {
                    // The player's controller is switched back on so its controls respond again
                    // once the panel is gone.
                    playerView.setUseController(true);
                }
                // INVISIBLE, so the panel keeps its layout space.
                changePlaySpeedView.setVisibility(View.INVISIBLE);
                // The listener is notified after the panel is hidden, so it sees the panel already
                // invisible.
                ChangePlaySpeedView.DismissListener dismissListener = changePlaySpeedView.getOnDismissListener();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                return;
            default:
                PurchaseWarningDialog purchaseWarningDialog = (PurchaseWarningDialog) this.target;
                int val02 = PurchaseWarningDialog.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(purchaseWarningDialog, "this$0");
                purchaseWarningDialog.dismiss();
                return;
        }
    }
}
