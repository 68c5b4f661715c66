/*
 * Ignores every result and error; onAlreadyOnline answers false whatever versions it is given.
 */
package callback

import app.versioncontrol.VersionCheckListener

/**
 * The version check listener App passes when nothing is done with the result.
 */
class EmptyCallback : VersionCheckListener {
    override fun onSuccess(str_onlineVersion: String, str_currentVersion: String, isVersionNewer: Boolean) {}

    override fun onError(e: Exception) {}

    override fun onAlreadyOnline(str_onlineVersion: String, str_currentVersion: String, isVersionNewer: Boolean) = false
}
