/*
 * Built around one AdmobUmpManager; the dismissal callback forwards to it at once and does nothing
 * else.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * When the consent form closes, with or without an error, the consent check ends and the callers
 * waiting in isAllowInitAd read the new status.
 */
class ConsentFormListener(private val manager: AdmobUmpManager) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        manager.finishConsentCheck()
    }
}
