/*
 * Reports a failed task's exception to Crashlytics as a non-fatal error; the listener does nothing
 * else with the failure.
 */
package app.util3;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReportFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        FirebaseCrashlytics.getInstance().recordException(it);
    }
}
