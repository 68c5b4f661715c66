package app.consent2;

import android.util.Log;

import com.synerix.android.admob.consent.ConsentManager;

import ad.ActivityUtils;
import consentsdk.ConsentError;
import consentsdk.ConsentForm;
import app.text.layout.TextUtilsKt;
import functions.AnalyticsLogger;
import functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Handles the form closing; consent is resolved only when the status reads 3 after dismissal.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager manager;

    public ConsentFormDismissListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public final void onConsentFormDismissed(ConsentError consentError) {
        ConsentManager consentManager = this.manager;
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        // Any other status leaves consent unresolved, though the form reference is still cleared
        // below.
        if (consentManager.consentInformation.getConsentStatus() == 3) {
            if (consentManager.context != null) {
                if (TextUtilsKt.isLoggableLevel(3)) {
                    Log.d("EventAgent", "event=consent_obtained, bundle=null");
                }
                AnalyticsLogger analyticsLogger = ActivityUtils.analyticsLogger;
                if (analyticsLogger != null) {
                    analyticsLogger.logEvent("consent_obtained", null);
                }
            }
            consentManager.consentResolved = true;
            consentManager.finishConsent();
        }
        // Cleared in every case so a dismissed form is never shown again; a new load must supply
        // one.
        consentManager.consentForm = null;
        // Runs on every dismissal, whether or not consent was obtained.
        Function0<Unit> function0 = consentManager.onFormDismissed;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
