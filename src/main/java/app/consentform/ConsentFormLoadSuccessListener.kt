/*
 * Paired with the failure listener on the same continuation. If the coroutine was cancelled first,
 * resume is ignored.
 */
package app.consentform

import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting loadConsentForm with the loaded form.
 */
class ConsentFormLoadSuccessListener(
    private val con: CancellableContinuation<ConsentForm>
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        con.resume(form)
    }
}
