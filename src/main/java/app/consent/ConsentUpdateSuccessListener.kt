/*
 * Resumes the suspended consent-information refresh with the status read after a successful
 * update; the manager reference is stored but not used.
 */
package app.consent

import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ConsentUpdateSuccessListener(
    private val con: CancellableContinuation<Int>,
    private val manager: AdmobUmpManager
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        val status = AdmobUmpManager.getConsentStatus()
        con.resume(status)
    }
}
