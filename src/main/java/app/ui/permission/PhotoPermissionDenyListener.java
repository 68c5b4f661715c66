/*
 * Handles the deny button of the photo permission dialog. It reports the deny key to the
 * registered callback, if one is set, and then closes the storage permission screen.
 */
package app.ui.permission;

import android.content.DialogInterface;

import app.callback.ContextUrlAction;
import app.callback.CallbackHolder;

import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPermissionDenyListener implements DialogInterface.OnClickListener {

    public final StoragePermissionActivity activity;

    public PhotoPermissionDenyListener(StoragePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int val = StoragePermissionActivity.DEFAULT_VALUE;
        StoragePermissionActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ContextUrlAction action = CallbackHolder.callback;
        if (action != null) {
            action.open(this$0, "action_photo_permission_c_no");
        }
        // The screen finishes even when no callback is registered.
        this$0.finish();
    }
}
