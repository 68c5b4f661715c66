/*
 * Handles the allow button of the photo permission dialog. It reports the allow key to the
 * registered callback, if one is set, and then opens this app's system settings page.
 */
package app.ui.permission;

import android.content.DialogInterface;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.callback.ContextUrlAction;
import app.callback.CallbackHolder;

import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPermissionAllowListener implements DialogInterface.OnClickListener {

    /**
     * This is the screen that receives the key and starts the settings intent.
     */
    public final StoragePermissionActivity activity;

    public PhotoPermissionAllowListener(StoragePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int val = StoragePermissionActivity.DEFAULT_VALUE;
        StoragePermissionActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The callback is optional; without one, only the settings page opens.
        ContextUrlAction action = CallbackHolder.callback;
        if (action != null) {
            action.open(this$0, "action_photo_permission_c_allow");
        }
        // Runs whether or not a callback is registered.
        // The permissions can no longer be asked for here, so the app's settings page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this$0.getPackageName(), null));
        this$0.startActivity(intent);
    }
}
