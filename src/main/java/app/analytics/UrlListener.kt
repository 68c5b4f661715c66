/*
 * Two callbacks; the list variant may be handed a null list.
 */
package app.analytics

/**
 * Told when a URL, or a list of URLs, is ready to be reported.
 */
interface UrlListener {
    fun onUrlReady_(url: AdAnalyticsHelper)

    fun onUrlListReady_(url: AdAnalyticsHelper, list: List<*>?)
}
