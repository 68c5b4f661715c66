/*
 * Decides what happens after consent information is refreshed, based on the consent status and
 * whether a form is available. Any status other than 2 finishes the consent flow at once. Status 2
 * with a form available starts a form load wired to the load success and failure listeners. Status
 * 2 without a form only logs consent_form_unavailable and leaves the flow unfinished. The
 * manager's formLoading flag is set here and cleared by either load listener, which keeps
 * overlapping updates from starting a second load.
 */
package app.consent2;

import android.os.Bundle;
import android.content.Context;
import android.util.Log;

import com.synerix.android.admob.consent.ConsentManager;
import com.google.android.ump.UserMessagingPlatform;

import ad.ActivityUtils;
import com.google.android.ump.ConsentInformation;
import adlog.AdLoggerKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import logging.Logger2;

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
        // For example, status 1 or 3 takes this branch: it marks consent resolved, calls
        // finishConsent and then onConsentFinished, and logs consent_status_not_required when a
        // context is present.
        if (consentStatus != 2) {
            consentManager.consentResolved = true;
            consentManager.finishConsent();
            Function0<Unit> function0 = consentManager.onConsentFinished;
            if (function0 != null) {
                function0.invoke();
            }
            if (context != null) {
                if (AdLoggerKt.isLoggableLevel(3)) {
                    Log.d("EventAgent", "event=consent_status_not_required, bundle=null");
                }
                Function2<? super String, ? super Bundle, Unit> analyticsLogger = ActivityUtils.eventTracker;
                if (analyticsLogger != null) {
                    analyticsLogger.invoke("consent_status_not_required", null);
                }
            }
        } else if (consentInformation.isConsentFormAvailable()) {
            // Posted on every status-2 update that has a form available, even when a load is
            // already running.
            Logger2.INSTANCE.post(new ConsentInfoEvent(consentManager));
            // If a load is in progress, nothing more happens here; the running load's listener
            // clears the flag when it completes.
            if (!consentManager.formLoading) {
                // The flag is set before the load request, so a second update arriving before
                // either listener fires sees it and skips.
                consentManager.formLoading = true;
                if (context != null) {
                    if (AdLoggerKt.isLoggableLevel(3)) {
                        Log.d("EventAgent", "event=consent_form_load, bundle=null");
                    }
                    Function2<? super String, ? super Bundle, Unit> analyticsLogger2 = ActivityUtils.eventTracker;
                    if (analyticsLogger2 != null) {
                        analyticsLogger2.invoke("consent_form_load", null);
                    }
                }
                // Both listeners hold the same manager, so whichever one fires writes its result
                // back to it and clears formLoading.
                ConsentFormLoadSuccessListener consentFormLoadSuccessListener = new ConsentFormLoadSuccessListener(consentManager);
                ConsentFormLoadFailureListener consentFormLoadFailureListener = new ConsentFormLoadFailureListener(consentManager);
                UserMessagingPlatform.loadConsentForm(context, consentFormLoadSuccessListener, consentFormLoadFailureListener);
            }
        } else if (context != null) {
            if (AdLoggerKt.isLoggableLevel(3)) {
                Log.d("EventAgent", "event=consent_form_unavailable, bundle=null");
            }
            Function2<? super String, ? super Bundle, Unit> analyticsLogger3 = ActivityUtils.eventTracker;
            if (analyticsLogger3 != null) {
                analyticsLogger3.invoke("consent_form_unavailable", null);
            }
        }
    }
}
