package app.analytics

/**
 * A URL handed to a [UrlListener].
 */
class AdAnalyticsHelper(val url: String)
