/*
 * Handles a failed consent form load. It posts a ConsentErrorEvent, logs the error code under
 * consent_form_load_error, clears the manager's loading flag and reports the failure to
 * formLoadCallback if one is set.
 */
package app.consent2;

import com.synerix.android.admob.consent.ConsentManager;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class ConsentFormLoadFailureListener implements OnConsentFormLoadFailureListener {
    public final ConsentManager manager;

    public ConsentFormLoadFailureListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError consentError) {
        ConsentManager consentManager = this.manager;
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        Logger2.INSTANCE.post(new ConsentErrorEvent(consentError));
        consentManager.logConsentError(consentError.getErrorCode(), "consent_form_load_error");
        // Clearing the flag lets a later consent info update start a new form load; while the flag
        // is true, ConsentUpdateSuccessListener skips loading.
        consentManager.formLoading = false;
        Function2<? super Boolean, ? super Integer, Unit> analyticsLogger = consentManager.formLoadCallback;
        if (analyticsLogger != null) {
            // The callback receives false plus the form's error code.
            analyticsLogger.invoke(Boolean.FALSE, consentError.getErrorCode());
        }
    }
}
