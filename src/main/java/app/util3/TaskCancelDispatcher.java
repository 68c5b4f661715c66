/*
 * Reacts to a cancelled task in a way chosen by mode: mode 0 treats target as the App and logs the
 * fire_base_fail_request analytics event, with a debug log line; any other mode treats target as a
 * CancellationTokenSource and cancels it, passing the cancellation on. The target's type must
 * match the mode, or the cast throws ClassCastException.
 */
package app.util3;

import android.util.Log;

import app.util.DebugConfig;
import com.synerix.android.fbdownloader.App;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class TaskCancelDispatcher implements OnCanceledListener {
    public final int mode;
    public final Object target;

    public TaskCancelDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCanceled() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                App app = (App)target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "$app");
                FirebaseAnalytics instance3 = FirebaseAnalytics.getInstance(app);
                instance3.logEvent("fire_base_fail_request", null);
                if (DebugConfig.isDebug) {Log.d("Fb::", "EventAgent logEvent[" + "fire_base_fail_request" + "], bundle=" + (Object)null);}
                break;
            default:
                ((CancellationTokenSource)target).cancel();

        }
    }
}
