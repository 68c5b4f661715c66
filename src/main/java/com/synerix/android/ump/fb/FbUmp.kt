/*
 * A singleton holding the parser's mutable Config, the app context from AppContextHolder, and a
 * pass-through to analytics.
 */
package com.synerix.android.ump.fb

import android.content.Context
import android.os.Bundle
import app.util.AnalyticsLogger
import com.synerix.android.appcontext.AppContextHolder

/**
 * The link parser's settings and hooks: which parsers run, where parser errors are reported, and
 * the signing values of the cloud parser (without them the cloud parser is not called).
 */
object FbUmp {

    /**
     * Read from AppContextHolder on each access, so it is null until that holder has a context.
     */
    val app: Context? get() = AppContextHolder.appContext

    /**
     * One shared instance: a change made by any caller is seen by every later read.
     */
    val config = Config()

    class Config {
        var noLoginEnabled = true
        var serverParseEnabled = true
        var reportUrl: String? = null
        var tokenKey: String = ""
        var projectId: String? = null
        var credential: String? = null
        var signingSecret: String? = null

        // These functions return the property's current value at call time, not a copy made
        // earlier.
        fun isNoLoginEnabled() = noLoginEnabled
        fun isServerParseEnabled() = serverParseEnabled
        fun reportUrl() = reportUrl
        fun tokenKey() = tokenKey
        fun projectId() = projectId
        fun credential() = credential
        fun signingSecret() = signingSecret
    }

    object EventLogger {
        fun log(context: Context?, event: String, bundle: Bundle?) {
            AnalyticsLogger.logEvent(context, event, bundle)
        }
    }
}
