package app.bridge;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.synerix.android.fbdownloader.MainActivity;

import ads.AdDismisser;
import app.dialogs.GuideDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * The result of a screen MainActivity opened for a result (the push videos): opens the screen the
 * result names. (The other callbacks R8 merged into this class belonged to the libraries.)
 */
public final class ActivityResultHandler implements androidx.activity.result.ActivityResultCallback<ActivityResult> {

    public final Object captured;

    public ActivityResultHandler(Object obj) {
        this.captured = obj;
    }

    // Opens the screen named in the result, or the guide dialog.
    @Override
    public final void onActivityResult(ActivityResult obj) {
        Context componentActivity = (MainActivity) this.captured;
        ActivityResult activityResult = obj;
        Intrinsics.checkNotNullParameter(componentActivity, "this$0");
        // A missing result intent, or a missing extra, leaves the screen unchanged.
        Intent intent = activityResult.getData();
        String stringExtra = intent != null ? intent.getStringExtra("key_target_activity") : null;
        if (stringExtra != null) {
            // The name "GuideDialog" opens the dialog rather than being loaded as a class name.
            if (Intrinsics.areEqual(stringExtra, "GuideDialog")) {
                AdDismisser.show(new GuideDialog(componentActivity, 0, null));
                return;
            }
            try {
                // Class.forName throws for an unknown class name; the catch prints the trace and
                // nothing is opened.
                Intent intent2 = new Intent(componentActivity, Class.forName(stringExtra));
                // Starts the activity only if it resolves, and the flag 131072 is passed to
                // resolveActivity as is.
                if (componentActivity.getPackageManager().resolveActivity(intent2, 131072) != null) {
                    componentActivity.startActivity(intent2);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
