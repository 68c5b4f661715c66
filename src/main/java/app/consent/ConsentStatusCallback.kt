/*
 * Receives consent status codes before and after the ad-initialisation wait.
 */
package app.consent

interface ConsentStatusCallback {

    fun onConsentCheckStarted(consentStatus: Int)

    fun onConsentCheckFinished(consentStatus: Int)
}
