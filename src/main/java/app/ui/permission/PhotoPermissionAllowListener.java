package app.ui.permission;

import android.content.DialogInterface;

import androidx.activity.s_2;

import app.callback.ContextUrlAction;
import app.callback.CallbackHolder;

import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Positive button of the photo permission dialog: logs consent, then hands the activity on to
 * continue.
 */
public final class PhotoPermissionAllowListener implements DialogInterface.OnClickListener {

    public final StoragePermissionActivity activity;

    public PhotoPermissionAllowListener(StoragePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int val = StoragePermissionActivity.DEFAULT_VALUE;
        StoragePermissionActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ContextUrlAction action = CallbackHolder.callback;
        if (action != null) {
            action.open(this$0, "action_photo_permission_c_allow");
        }
        // Runs whether or not a callback is registered.
        s_2.q(this$0);
    }
}
