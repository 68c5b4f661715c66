/*
 * Handles dismissal of the consent form for a ConsentManager. If the consent status is 3
 * afterwards, it logs consent_obtained, marks consent resolved and calls finishConsent. Whatever
 * the status, it then clears the stored form and runs the manager's onFormDismissed callback.
 */
package app.consent2;

import android.os.Bundle;
import android.util.Log;

import com.synerix.android.admob.consent.ConsentManager;

import ad.ActivityUtils;
import com.google.android.ump.FormError;
import com.google.android.ump.ConsentForm;
import adlog.AdLoggerKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager manager;

    public ConsentFormDismissListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public final void onConsentFormDismissed(FormError consentError) {
        ConsentManager consentManager = this.manager;
        // Throws NullPointerException if the listener was built with a null manager.
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        if (consentManager.consentInformation.getConsentStatus() == 3) {
            // The event is logged only when the manager holds a context. The tracker call is
            // skipped when no global event tracker is set.
            if (consentManager.context != null) {
                if (AdLoggerKt.isLoggableLevel(3)) {
                    Log.d("EventAgent", "event=consent_obtained, bundle=null");
                }
                Function2<? super String, ? super Bundle, Unit> analyticsLogger = ActivityUtils.eventTracker;
                if (analyticsLogger != null) {
                    analyticsLogger.invoke("consent_obtained", null);
                }
            }
            // The flag is set before finishConsent, so it already reads true while finishConsent
            // runs.
            consentManager.consentResolved = true;
            consentManager.finishConsent();
        }
        // The form is cleared on every dismissal. onFormDismissed runs last, after finishConsent
        // when the status was 3.
        consentManager.consentForm = null;
        Function0<Unit> function0 = consentManager.onFormDismissed;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
