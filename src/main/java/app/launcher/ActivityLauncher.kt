/*
 * The app implements the nine abstract members, and everything else is a default built on them.
 * Each alias returns exactly what its getter returns, and the privacy extras stay empty unless
 * overridden.
 */
package app.launcher

import android.content.Context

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

    // What the privacy screens ask besides: this app names no data officer, portability contact or
    // address, so they stay empty and the address is hidden; clearing the cache empties the app's
    // cache folders.
    fun dataOfficerInfo(): String? = dataOfficerName()

    fun dataPortabilityInfo(): String? = dataPortabilityEmail()

    fun dataOfficerName() = ""

    fun dataPortabilityEmail() = ""

    fun getCityAddress() = ""

    fun hideAddress() = true

    /**
     * Does nothing by default; emptying the folders is done by AppCache.clear.
     */
    fun onClearCache() {}

    /**
     * Defaults to the AppCache object below; the nullable type lets an implementation offer none.
     */
    fun cacheFile(): AppCache? = AppCache
}

/** The app's cache folders, emptied by the privacy screen's "clear cache". */
object AppCache {
    fun clear(context: Context) {
        // Deletes what is inside the cache folder but keeps the folder. listFiles gives null when
        // the folder can't be listed, and such a folder is skipped.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        // externalCacheDir is null when shared storage isn't available.
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
