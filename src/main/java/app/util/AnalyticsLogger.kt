/*
 * Sends analytics events to Firebase. logEvent needs a Context, either passed in or taken from the
 * stored appContext, and drops the event when it has none. logFirebaseEvent uses the default
 * Firebase.analytics instance and needs no context. DebugConfig's flag decides whether the extra
 * logcat line is written.
 */
package app.util

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import ad.ActivityUtils
import logging.Logger2

object AnalyticsLogger {

    /**
     * Until this is assigned, the one-argument logEvent passes null and the event is dropped
     * without any error.
     */
    lateinit var appContext: Context

    // The ad and consent event sink App sets (ActivityUtils.eventTracker), under its callers' names.
    val eventHandler get() = ActivityUtils.eventTracker
    /**
     * Each alias is a getter with no backing field, so every access reads
     * ActivityUtils.eventTracker again.
     */
    val eventListener get() = ActivityUtils.eventTracker
    val eventLogger get() = ActivityUtils.eventTracker
    val instance get() = ActivityUtils.eventTracker
    val logger get() = ActivityUtils.eventTracker

    fun logEvent(eventName: String, bundle: Bundle? = null) =
        logEvent(if (::appContext.isInitialized) appContext else null, eventName, bundle)

    @JvmStatic
    fun logEvent(context: Context?, eventName: String, bundle: Bundle?) {
        context?.let {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
            mFirebaseAnalytics.logEvent(eventName, bundle)
            val extra = "EventAgent logEvent[$eventName], bundle=$bundle"
            if (DebugConfig.debugLogging){
                Log.d("Fb::",extra)
            }
        }

    }

    fun logFirebaseEvent(eventName: String, params: Bundle?) {
        Logger2.tag("EventAgent")
        Logger2.log { "eventName: " + eventName + " , params: " + params }
        val length = eventName.length
        // A 41-character name logs an IllegalArgumentException through Logger2, but the event is
        // still passed to Firebase below; this check only reports.
        if (length > 40) {
            Logger2.tag("EventAgent")
            Logger2.logException(IllegalArgumentException("eventName name \"" + eventName + "\"(" + eventName.length + ") too long!!")) { "" }
        }
        Firebase.analytics.logEvent(eventName, params)
    }



}
