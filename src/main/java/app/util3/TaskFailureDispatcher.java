/*
 * Reacts to a failed task in a way chosen by mode: mode 0 treats target as the App and logs the
 * same fire_base_fail_request event used for cancellation, so the two look alike in analytics; any
 * other mode treats target as a TaskCompletionSource and fails it with the same exception. A
 * target whose type does not fit the mode makes the cast throw.
 */
package app.util3;

import android.util.Log;

import app.util.DebugConfig;
import com.synerix.android.fbdownloader.App;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class TaskFailureDispatcher implements OnFailureListener {
    public final int mode;
    public final Object target;

    public TaskFailureDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;

    }

    @Override
    public final void onFailure(Exception it) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                App app = (App)target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "$app");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                FirebaseAnalytics instance3 = FirebaseAnalytics.getInstance(app);
                instance3.logEvent("fire_base_fail_request", null);
                if (DebugConfig.isDebug) {Log.d("Fb::", "EventAgent logEvent[" + "fire_base_fail_request" + "], bundle=" + (Object)null);}
                break;
            default:
                ((TaskCompletionSource)target).setException(it);

        }
    }
}
