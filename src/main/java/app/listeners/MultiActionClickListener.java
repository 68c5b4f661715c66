/*
 * Routes a click to one of three actions by kind. Kind 0 logs a repost analytics event for
 * ImgPreviewActivity and shares its filePath through ShareLauncher with a ShareHelper. Kind 1
 * forwards the click to a TaskViewHolder's album download image. Any other kind closes a
 * PurchaseWarningDialog and opens the store's subscription page for its product.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.purchase.dialog.PurchaseWarningDialog;
import app.social.SocialApp;
import app.billing.AppState;
import app.util.DebugConfig;
import app.util3.ShareHelper;
import helpers.ShareLauncher;
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import downloads.TaskViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (kind) {
            case 0:
                ImgPreviewActivity this$0 = (ImgPreviewActivity) obj;
                int i = ImgPreviewActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("type", "fb");
                FirebaseAnalytics.getInstance(this$0).logEvent("action_repost_click", bundle);
                String msg = "EventAgent logEvent[action_repost_click], bundle=" + bundle;
                Intrinsics.checkNotNullParameter(msg, "msg");
                // The debug message is built on every click but written to the log only when
                // DebugConfig.isDebug is set.
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", msg);
                }
                ShareLauncher.share(this$0, new ShareHelper(this$0.filePath, SocialApp.FACEBOOK, false));
                return;
            case 1:
                TaskViewHolder this$02 = (TaskViewHolder) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // performClick runs the album image's own click listener, so this view behaves
                // exactly like a tap on that image.
                this$02.getAlbumDownloadImage().performClick();
                return;
            default:
                PurchaseWarningDialog this$03 = (PurchaseWarningDialog) obj;
                int i3 = PurchaseWarningDialog.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.dismiss();
                // The query carries the entitlement's product identifier as sku and the app's
                // package name. For product p and package n, it ends in "?sku=p&package=n".
                String url = "https://play.google.com/store/account/subscriptions?sku=" + this$03.getEntitlements().getProduct_identifier() + "&package=" + AppState.getInstance().getPackageName();
                this$03.openUrl(url);
                return;
        }
    }
}
