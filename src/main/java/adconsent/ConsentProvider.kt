package adconsent

import android.app.Activity

/**
 * An ad network's consent flow, registered in AdRegistry.consentManagers: onLoaded runs when the
 * consent info is settled, onFormResult when a form load ends (loaded, error code), onError when the
 * form is dismissed.
 */
interface ConsentProvider {
    fun setCallbacks(onLoaded: () -> Unit, onFormResult: (Boolean, Int) -> Unit, onError: () -> Unit)

    fun canRequestAds(): Boolean

    /** A consent form is loaded and still needed. */
    fun isReady(): Boolean

    fun showConsentForm(activity: Activity)

    fun requestConsentInfo(activity: Activity)
}
