/*
 * Four kinds; no-fill is kept apart from network and request errors.
 */
package app.ads7

/**
 * Load failure categories that the retry policy tells apart.
 */
enum class AdErrorType {
    INTERNAL_ERROR,
    NETWORK_ERROR,
    API_REQUEST_ERROR,
    AD_NO_FILL
}
