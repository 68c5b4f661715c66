package app.ads2

/**
 * Wraps SynerixAd initialization failures so Crashlytics groups them under a distinct type.
 */
class AdInitException(s: String, err: Throwable) : Throwable(s, cause = err)
