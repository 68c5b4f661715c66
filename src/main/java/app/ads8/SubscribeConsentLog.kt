/*
 * Log message naming the manager's current consent provider, or null.
 */
package app.ads8

class SubscribeConsentLog(private val adShowManager: AdShowManager) : () -> String{

    override fun invoke(): String {

        return "subscribe: consentManager: ${adShowManager.ad}"

    }

}
