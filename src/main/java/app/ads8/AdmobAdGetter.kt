/*
 * Returns the consent provider registered in AdRegistry under "admob-ad", or null if none is.
 */
package app.ads8

import adconsent.ConsentProvider
import app.ads7.AdRegistry

internal class AdmobAdGetter(private val adShowManager: AdShowManager) : () -> ConsentProvider? {
    override fun invoke(): ConsentProvider? {
        return AdRegistry.consentManagers["admob-ad"]
    }
}
