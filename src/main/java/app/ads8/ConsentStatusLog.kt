/*
 * Builds a log line telling whether the manager's provider can request ads and is ready.
 */
package app.ads8

internal class ConsentStatusLog(private val adShowManager: AdShowManager) : () -> String {

    override fun invoke(): String {

        return "checkConsentStatus: isRequestAd: ${adShowManager.ad?.canRequestAds()}, isReady: ${adShowManager.ad?.isReady()}"

    }

}
