/*
 * Shares one ID cache, built on first use, that holds up to ten keys.
 */
package app.ids

object CustomIdCacheHolder {
    val cache by lazy { CustomIdCache(10) }
}
