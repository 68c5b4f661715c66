package app.launcher

/**
 * What the privacy and subscription screens ask of the app (App sets oblanex.Api26Installer):
 * its name, the policy pages for the current language, and the load and session hooks.
 */
interface ActivityLauncher {
    fun getAppName(): String

    fun getPrivacyPolicyUrl(): String

    fun getTermsOfUseUrl(): String

    fun getCookiePolicyUrl(): String

    fun onAttachPlugin()

    fun onPrepareLoad()

    fun onReleaseLoad()

    fun onSessionStart()

    fun onSessionEnd()

    // The names the screens call them by.
    fun privacyPolicyUrl() = getPrivacyPolicyUrl()

    fun policyUrl() = getPrivacyPolicyUrl()

    fun termsOfUseUrl() = getTermsOfUseUrl()

    fun termsUrl() = getTermsOfUseUrl()

    fun cookiePolicyUrl() = getCookiePolicyUrl()
}
