/*
 * Closes the screen this listener is bound to when the view is clicked, choosing by kind. Kind 0
 * casts the target to ImgPreviewActivity and finishes it; any other kind casts it to BaseDialog
 * and dismisses it.
 */
package app.listeners;

import android.view.View;

import app.purchase.dialog.BaseDialog;
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity;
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
        Object obj = this.target;
        // If kind does not match the target's real type, the cast fails with ClassCastException at
        // click time.
        switch (kind) {
            case 0:
                ImgPreviewActivity this$0 = (ImgPreviewActivity) obj;
                int i = ImgPreviewActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.finish();
                return;
            default:
                BaseDialog this$02 = (BaseDialog) obj;
                int i2 = 0;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.dismiss();
                return;
        }
    }
}
