package app.consent2;

import android.content.Context;
import android.util.Log;

import com.synerix.android.admob.consent.ConsentManager;
import com.google.android.gms.internal.consent_sdk.zzc;

import ad.ActivityUtils;
import consentsdk.ConsentInformation;
import app.text.layout.TextUtilsKt;
import functions.AnalyticsLogger;
import functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import logging.Logger2;

/**
 * Handles a successful consent info refresh, choosing between finishing consent, loading the form,
 * or logging that no form is available.
 */
public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager manager;

    public ConsentUpdateSuccessListener(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentManager consentManager = this.manager;
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        ConsentInformation consentInformation = consentManager.consentInformation;
        int consentStatus = consentInformation.getConsentStatus();
        Context context = consentManager.context;
        // Any status other than 2 finishes consent at once and runs the finish callback without
        // showing a form.
        if (consentStatus != 2) {
            consentManager.consentResolved = true;
            consentManager.finishConsent();
            Function0<Unit> function0 = consentManager.onConsentFinished;
            if (function0 != null) {
                function0.invoke();
            }
            // Analytics events are sent only when the manager holds a context, and the debug log
            // line only when level 3 is loggable.
            if (context != null) {
                if (TextUtilsKt.isLoggableLevel(3)) {
                    Log.d("EventAgent", "event=consent_status_not_required, bundle=null");
                }
                AnalyticsLogger analyticsLogger = ActivityUtils.analyticsLogger;
                if (analyticsLogger != null) {
                    analyticsLogger.logEvent("consent_status_not_required", null);
                }
            }
        } else if (consentInformation.isConsentFormAvailable()) {
            Logger2.INSTANCE.post(new ConsentInfoEvent(consentManager));
            // The loading flag prevents a second concurrent form load; the load listeners clear it
            // on success or failure.
            if (!consentManager.formLoading) {
                consentManager.formLoading = true;
                if (context != null) {
                    if (TextUtilsKt.isLoggableLevel(3)) {
                        Log.d("EventAgent", "event=consent_form_load, bundle=null");
                    }
                    AnalyticsLogger analyticsLogger2 = ActivityUtils.analyticsLogger;
                    if (analyticsLogger2 != null) {
                        analyticsLogger2.logEvent("consent_form_load", null);
                    }
                }
                ConsentFormLoadSuccessListener consentFormLoadSuccessListener = new ConsentFormLoadSuccessListener(consentManager);
                ConsentFormLoadFailureListener consentFormLoadFailureListener = new ConsentFormLoadFailureListener(consentManager);
                // The success and failure listeners each receive the manager, so whichever fires
                // updates its state.
                zzc.zza(context).zzc().zzb(consentFormLoadSuccessListener, consentFormLoadFailureListener);
            }
        } else if (context != null) {
            if (TextUtilsKt.isLoggableLevel(3)) {
                Log.d("EventAgent", "event=consent_form_unavailable, bundle=null");
            }
            AnalyticsLogger analyticsLogger3 = ActivityUtils.analyticsLogger;
            if (analyticsLogger3 != null) {
                analyticsLogger3.logEvent("consent_form_unavailable", null);
            }
        }
    }
}
