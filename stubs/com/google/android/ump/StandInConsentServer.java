// Stand-in for Google User Messaging Platform (com.google.android.ump), which no registry serves: only the
// members this app calls. Nothing is fetched from a network; see StandInConsentServer.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Not part of the UMP API: the stand-in's consent server. A consent info update answers NOT_REQUIRED
 * unless a test set {@link #required}; then the status is REQUIRED and a form is available. A shown form
 * stays open until a test calls {@link #answerForm}.
 */
public final class StandInConsentServer {
    public static volatile boolean required;
    /** Set to make the next requests fail (code 2, internal error). */
    public static volatile boolean failRequests;

    static int status = ConsentInformation.ConsentStatus.UNKNOWN;
    static boolean formAvailable;
    static ConsentForm.OnConsentFormDismissedListener openForm;
    public static volatile Activity formActivity;
    public static volatile int formsShown;

    private StandInConsentServer() {
    }

    public static boolean isFormShowing() {
        return openForm != null;
    }

    /** The user's answer in the open form: consent obtained or not; the form closes. */
    public static void answerForm(boolean consent) {
        ConsentForm.OnConsentFormDismissedListener listener = openForm;
        if (listener == null) return;
        openForm = null;
        formActivity = null;
        if (consent) status = ConsentInformation.ConsentStatus.OBTAINED;
        listener.onConsentFormDismissed(null);
    }

    public static void reset() {
        required = false;
        failRequests = false;
        status = ConsentInformation.ConsentStatus.UNKNOWN;
        formAvailable = false;
        openForm = null;
        formActivity = null;
        formsShown = 0;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
