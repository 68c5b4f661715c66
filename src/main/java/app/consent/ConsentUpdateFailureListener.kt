/*
 * Turns a failed consent-information refresh into an exception that carries the error code and
 * message, and resumes the suspended refresh with it, where the manager's runCatching absorbs it.
 */
package app.consent

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ConsentUpdateFailureListener(
    private val con: CancellableContinuation<Int>
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val exception = Exception("[UserMessagingPlatform]onConsentInfoUpdateFailure(${formError.errorCode}): ${formError.message}")
        con.resumeWithException(exception)
    }
}
