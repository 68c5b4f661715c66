package app.consent

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class ConsentUpdateFailureListener(
    private val con: CancellableContinuation<Int>
) : cg.c_2.a_2 {
    /**
     * Turns the form error into an exception, so the caller's runCatching absorbs it.
     */
    override fun onConsentInfoUpdateFailure(formError: cg.e_2) {
        val exception = Exception("[UserMessagingPlatform]onConsentInfoUpdateFailure(${formError.a}): ${formError.b}")
        con.resumeWithException(exception)
    }
}
