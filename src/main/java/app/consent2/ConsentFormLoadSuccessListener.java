/*
 * Handles a successful consent form load. It posts ConsentFormLoadEvent, logs
 * consent_form_load_success when the manager has a context, stores the form on the manager, clears
 * the loading flag and calls formLoadCallback with true. The form is only stored here, not shown.
 */
package app.consent2;

import android.os.Bundle;
import android.util.Log;

import com.synerix.android.admob.consent.ConsentManager;

import ad.ActivityUtils;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener;
import adlog.AdLoggerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class ConsentFormLoadSuccessListener implements OnConsentFormLoadSuccessListener {
    public final ConsentManager manager;

    public ConsentFormLoadSuccessListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        ConsentManager consentManager = this.manager;
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        Logger2.INSTANCE.post(ConsentFormLoadEvent.INSTANCE);
        if (consentManager.context != null) {
            if (AdLoggerKt.isLoggableLevel(3)) {
                Log.d("EventAgent", "event=consent_form_load_success, bundle=null");
            }
            Function2<? super String, ? super Bundle, Unit> analyticsLogger = ActivityUtils.eventTracker;
            if (analyticsLogger != null) {
                analyticsLogger.invoke("consent_form_load_success", null);
            }
        }
        // The new form replaces any earlier one and stays until ConsentFormDismissListener clears
        // it.
        consentManager.consentForm = consentForm;
        consentManager.formLoading = false;
        Function2<? super Boolean, ? super Integer, Unit> analyticsLogger2 = consentManager.formLoadCallback;
        if (analyticsLogger2 != null) {
            // -1 takes the error-code slot that the failure listener fills with the real code, so
            // callers tell success apart by the Boolean.
            analyticsLogger2.invoke(Boolean.TRUE, Integer.valueOf(-1));
        }
    }
}
