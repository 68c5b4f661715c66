/*
 * A single click listener whose behaviour is chosen by an int type, with the target cast to the
 * class that case expects. Type 0 reports an open ad as closed and finishes its activity; 1 sends
 * callback events and checks permissions before finishing a storage permission screen; 2 dismisses
 * an image download dialog; 3 logs a close event and dismisses a universal dialog. Any other value
 * passes the target and the clicked view to a helper in an external ads library.
 */
package app.ad.callback;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.callback.ContextUrlAction;
import app.compat.AndroidCompat;
import app.torderio.AdEventReporter;
import app.dialogs.ImageDownloadDialog;
import app.download.UniversalDialog;
import app.util.DebugConfig;
import com.synerix.android.direct.ad.OpenAdActivity;
import com.synerix.android.direct.bean.AdConfig;
import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.permission.PermissionNames;
import ads.AdDismisser;
import app.callback.CallbackHolder;

public final class SwitchActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; the caller must pair it with a target of the matching class,
     * or the cast there throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public SwitchActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                openAdActivity((OpenAdActivity) target);
                break;
            case 1:
                checkPermission((StoragePermissionActivity) target);
                break;
            case 2:
                closeImageDownloadDialog((ImageDownloadDialog) target);
                break;
            case 3:
                universalDialog((UniversalDialog) target);
                break;
            default:
                // Any type outside 0 to 3 lands here, so the target must be this library class.
                com.vungle.ads.w_2.e((com.vungle.ads.w_2) target, view);
                break;
        }
    }

    private void openAdActivity(OpenAdActivity activity) {
        String adId = activity.adId;
        // A null ad id is reported as an empty string.
        if (adId == null) adId = "";
        final AdConfig config = activity.adConfig;

        AdEventReporter.reportAdClose(adId, config);
        activity.finish();
    }

    private void universalDialog(UniversalDialog instance) {
        Activity activity = instance.getActivity();
        // When getActivity returns null, logging is skipped but the dialog is still dismissed.
        if (activity != null) {
            Bundle bundle = instance.getAnalyticsBundle();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            String event = "universal_dialog_close";
            firebaseAnalytics.logEvent(event, bundle);

            String msg = "EventAgent logEvent[" + event + "], bundle=" + bundle;
            // The message is built on every call but written only when DebugConfig.isDebug is set;
            // concatenating onto an empty string leaves it unchanged.
            if (DebugConfig.isDebug) Log.d("Fb::", "".concat(msg));
        }
        instance.dismiss();
    }

    private void closeImageDownloadDialog(ImageDownloadDialog instance) {
        AdDismisser.dismiss(instance);
    }

    private void checkPermission(StoragePermissionActivity instance) {
        final Activity activity = instance;
        ContextUrlAction callback;
        // The shared callback is read again before each use, and a null value skips only that one
        // event.
        callback = CallbackHolder.callback;
        if (callback != null) {
            callback.open(activity, "action_chick_godown");
        }
        callback = CallbackHolder.callback;
        if (callback != null) {
            callback.open(activity, "chick_godown");
        }
        // From Android 10 on, the permission loop is skipped and the screen finishes with a result
        // at once.
        boolean isAndroid10OrLater = AndroidCompat.isAndroid10OrLater();
        String[] perms = PermissionNames.PERMISSIONS;
        String notGranted = null;
        if (!isAndroid10OrLater) {
            // first permission that is not granted yet
            for (String permission : perms) {
                int result = androidx.core.content.ContextCompat.checkSelfPermission(activity, permission);
                // Stops at the first permission not yet granted; one missing permission is enough
                // to request the whole list.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    notGranted = permission;
                    break;
                }
            }
            if (notGranted != null) {
                callback = CallbackHolder.callback;
                if (callback != null) {
                    callback.open(activity, "action_photo_permission_show");
                }

                // Request code 1 identifies this request in the activity's permission result
                // callback; the early return keeps the screen open while the system prompt is
                // shown.
                ActivityCompat.requestPermissions(activity, perms, 1);
                return;
            }
        }
        // -1 is Activity.RESULT_OK, reached when every permission is granted or the device runs
        // Android 10 or later.
        activity.setResult(-1);
        activity.finish();
    }

}
