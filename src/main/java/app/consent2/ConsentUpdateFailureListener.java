/*
 * Handles a failed consent info update by treating consent as settled. It marks the manager
 * resolved, calls finishConsent, runs onConsentFinished if set, and then logs the error code under
 * consent_info_request_error.
 */
package app.consent2;

import com.synerix.android.admob.consent.ConsentManager;

import com.google.android.ump.FormError;
import com.google.android.ump.ConsentInformation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager manager;

    public ConsentUpdateFailureListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError consentError) {
        ConsentManager consentManager = this.manager;
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        // A failed update does not hold up the flow: the same steps run as when no consent is
        // required, so callers waiting on onConsentFinished still proceed.
        consentManager.consentResolved = true;
        consentManager.finishConsent();
        Function0<Unit> function0 = consentManager.onConsentFinished;
        if (function0 != null) {
            function0.invoke();
        }
        consentManager.logConsentError(consentError.getErrorCode(), "consent_info_request_error");
    }
}
