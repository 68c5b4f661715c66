/*
 * Turns a UMP form-load failure into an exception on the suspended caller.
 */
package app.consentform

import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * Fails the waiting loadConsentForm, so the caller's runCatching absorbs the form error.
 */
class ConsentFormLoadFailureListener(
    private val con: CancellableContinuation<*>
) : UserMessagingPlatform.OnConsentFormLoadFailureListener {
    override fun onConsentFormLoadFailure(formError: FormError) {
        // The message carries the error code and text. A continuation resumes only once, so this
        // must be its first resume.
        con.resumeWithException(
            Exception("[UserMessagingPlatform]onConsentFormLoadFailure(${formError.errorCode}): ${formError.message}")
        )
    }
}
