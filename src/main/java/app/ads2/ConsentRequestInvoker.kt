/*
 * Function object that builds fresh UMP consent request parameters on each call, with the
 * under-age tag false.
 */
package app.ads2

import com.google.android.ump.ConsentRequestParameters

class ConsentRequestInvoker : () -> ConsentRequestParameters {
    override fun invoke(): ConsentRequestParameters {
        return ConsentRequestParameters.Builder().apply {
            setTagForUnderAgeOfConsent(false)
        }.build()
    }

}
