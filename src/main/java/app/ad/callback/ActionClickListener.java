/*
 * Picks one of three click actions by kind and casts first to the object that action needs. Kind 0
 * reports an ad close for an IntAdActivity and finishes it. Kind 1 logs a share event and shares
 * an ImgPreviewActivity's file. Any other kind dismisses an ExitDialog.
 */
package app.ad.callback;

import android.util.Log;
import android.view.View;

import com.synerix.android.direct.ad.IntAdActivity;
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialogs.ExitDialog;

import app.torderio.AdEventReporter;

import ads.AdDismisser;

import app.util.DebugConfig;

import app.util3.ShareHelper;
import helpers.ShareLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Must match kind: an IntAdActivity for 0, an ImgPreviewActivity for 1, and an ExitDialog
     * otherwise. A mismatch throws ClassCastException in onClick.
     */
    public final Object first;
    public final int kind;

    public ActionClickListener(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                IntAdActivity activity = (IntAdActivity) this.first;

                Intrinsics.checkNotNullParameter(activity, "this$0");

                InitAdState state = InitAdState.INSTANCE;
                // A null ad id is reported as an empty string rather than null.
                String adIdOrEmpty = activity.adId == null ? "" : activity.adId;

                // Only dereferences the singleton, so a null INSTANCE would fail here; the report
                // below is a static call.
                state.getClass();
                AdEventReporter.reportAdClose(
                        adIdOrEmpty,
                        activity.adConfig
                );

                // IntAdActivity 종료
                activity.finish();
                break;

            case 1:
                ImgPreviewActivity imgActivity = (ImgPreviewActivity) this.first;

                Intrinsics.checkNotNullParameter(imgActivity, "this$0");

                FirebaseAnalytics.getInstance(imgActivity).logEvent("action_share_click", null);
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[action_share_click], bundle=null");
                }

                // The file path is read from the activity at click time, not when the listener is
                // built.
                ShareHelper shareHelper = new ShareHelper(imgActivity.filePath, null, true);

                ShareLauncher.share(imgActivity, shareHelper);
                break;

            // Every kind other than 0 or 1, including negative values, ends up here.
            default:
                ExitDialog exitDialog = (ExitDialog) this.first;

                Intrinsics.checkNotNullParameter(exitDialog, "this$0");

                // Only dismisses; it neither resets download records nor calls a confirm callback.
                AdDismisser.dismiss(exitDialog);
                break;
        }
    }
}
