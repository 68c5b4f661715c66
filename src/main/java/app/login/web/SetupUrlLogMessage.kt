/*
 * Builds the log text for a url, printing null when url is null.
 */
package app.login.web

class SetupUrlLogMessage(val url: String?) : () -> String {
    override fun invoke(): String {

        return "setupWebView: url: $url"
    }
}
