// Stand-in for Google User Messaging Platform (com.google.android.ump), which no registry serves: only the
// members this app calls. Nothing is fetched from a network; see StandInConsentServer.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public int getConsentStatus() {
            return StandInConsentServer.status;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return StandInConsentServer.formAvailable;
        }

        @Override
        public boolean canRequestAds() {
            int status = StandInConsentServer.status;
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The activity and params are ignored, so tagging under age of consent changes nothing
            // here, unlike UMP, which sends them with the request.
            StandInConsentServer.post(() -> {
                if (StandInConsentServer.failRequests) {
                    onFailure.onConsentInfoUpdateFailure(new FormError(2, "Internal error."));
                    return;
                }
                if (!StandInConsentServer.required) {
                    StandInConsentServer.status = ConsentStatus.NOT_REQUIRED;
                    StandInConsentServer.formAvailable = false;
                } else {
                    if (StandInConsentServer.status != ConsentStatus.OBTAINED) {
                        StandInConsentServer.status = ConsentStatus.REQUIRED;
                    }
                    StandInConsentServer.formAvailable = true;
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public void reset() {
            StandInConsentServer.status = ConsentStatus.UNKNOWN;
            StandInConsentServer.formAvailable = false;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        StandInConsentServer.post(() -> {
            if (!StandInConsentServer.formAvailable) {
                onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
                return;
            }
            // Showing the form displays no view, unlike UMP, which puts a form over the activity;
            // the dismiss listener waits for StandInConsentServer.answerForm.
            onSuccess.onConsentFormLoadSuccess((activity, listener) -> {
                StandInConsentServer.formsShown++;
                StandInConsentServer.formActivity = activity;
                StandInConsentServer.openForm = listener;
            });
        });
    }
}
