/*
 * Exception type that AdInitTask uses to wrap Mobile Ads initialization failures for Crashlytics.
 */
package app.ads2

class AdRemoteCreateException(s: String, e: Throwable) : Throwable(s, e)
