/*
 * Handles three kinds of click on one listener. Kind 0, on the storage permission screen, reports
 * two keys to the registered callback, if there is one, and shows a long toast about the terms.
 * Kinds 1 and 2 pass the target and the clicked view to static methods of the target's own class.
 */
package app.ui.permission;

import android.view.View;
import android.widget.Toast;

import app.ads6.AdHelper;
import app.callback.ContextUrlAction;
import app.callback.CallbackHolder;

import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.vungle.ads.w_2;

import facebook.video.downloader.savefrom.fb.R;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionClickListener implements View.OnClickListener {

    /**
     * 0 selects StoragePermissionActivity, 1 selects VideoPlayerView, and any other value selects
     * w_2; the target must match.
     */
    public final int kind;
    public final Object target;

    public PermissionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StoragePermissionActivity this$0 = (StoragePermissionActivity) this.target;
                int val = StoragePermissionActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The callback is read and null-checked once for each key, so both keys go to
                // whatever callback is set at that moment.
                ContextUrlAction callback = CallbackHolder.callback;
                if(callback != null) {
                    callback.open(this$0, "action_chick_wait");
                }
                ContextUrlAction callback2 = CallbackHolder.callback;
                if(callback2 != null) {
                    callback2.open(this$0, "chick_wait");
                }
                // The toast goes through the API 25 workaround, which shows it.
                Toast toast = Toast.makeText(this$0, R.string.according_to_our_terms_and_policies,
                                             Toast.LENGTH_LONG);
                Intrinsics.checkNotNullExpressionValue(toast, "makeText(\n              …LENGTH_LONG\n            )");
                AdHelper.fixToastOnApi25(toast);
                return;
            case 1:
                // The cast target and the view are passed as they are; the work happens inside
                // VideoPlayerView.l.
                VideoPlayerView.l((VideoPlayerView) this.target, view);
                return;
            default:
                w_2.c((w_2) this.target, view);
                return;
        }
    }
}
