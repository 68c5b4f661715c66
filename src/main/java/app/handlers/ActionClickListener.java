/*
 * One click listener serves three kinds of target, chosen by kind. Kind 0 treats the target as
 * MainActivity: it opens the drawer on the content layout and logs analytics events. Kind 1 treats
 * the target as a RenameDialog and passes it to AdDismisser.dismiss. Any other kind hands the
 * target and the clicked view to NativeAdRendererImpl.a. The target is cast without a check, so
 * kind and target must match or a ClassCastException follows.
 */
package app.handlers;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MainBindingBase;
import app.util.AnalyticsLogger;
import app.dialogs.RenameDialog;
import ads.AdDismisser;

import com.synerix.android.fbdownloader.MainActivity;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity)this.target;
                int code = MainActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MainBindingBase binding = activity.binding;
                // If the activity's binding has not been assigned yet, this throws before the
                // drawer opens or any event is logged.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout constraintLayout = binding.contentLayout;
                binding.drawerLayout.openDrawer(constraintLayout);
                // "go_view_setting" is logged on every drawer open, whatever the banner's state.
                AnalyticsLogger.logEvent(activity, "go_view_setting", null);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The extra event is logged only while the banner is showing.
                if (binding.bannerView.getVisibility() == View.VISIBLE) {
                    AnalyticsLogger.logEvent(activity, "homepage_setting_show", null);
                    return;
                }
                return;
            case 1:
                RenameDialog dialog = (RenameDialog)this.target;
                int flags = RenameDialog.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                AdDismisser.dismiss(dialog);
                return;
            default:
                // Every kind other than 0 and 1 lands here.
                NativeAdRendererImpl.a((NativeAdRendererImpl)this.target, view);
                return;
        }
    }
}
