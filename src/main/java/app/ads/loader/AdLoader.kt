/*
 * Two members; what a load requests is left to each implementation.
 */
package app.ads.loader

/**
 * Starts an ad request and tells whether one is in flight.
 */
interface AdLoader {
    fun load()

    fun isLoading(): Boolean
}
