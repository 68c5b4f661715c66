// Stand-in for Google User Messaging Platform (com.google.android.ump), which no registry serves: only the
// members this app calls. Nothing is fetched from a network; see StandInConsentServer.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
