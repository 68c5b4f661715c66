/*
 * Each class captures only what its line needs and formats it in invoke, so a logger taking a ()
 * -> String pays for formatting only when the line is written.
 */
package app.consent2

import android.app.Activity
import com.google.android.ump.FormError
import com.synerix.android.admob.consent.ConsentManager

/**
 * The consent flow's debug log lines, built only when the logger asks for them.
 */
class ConsentErrorEvent(private val error: FormError) : () -> String {
    override fun invoke(): String = "consent form load error: ${error.errorCode} ${error.message}"
}

/**
 * An object, since its line needs no data.
 */
object ConsentFormLoadEvent : () -> String {
    override fun invoke(): String = "consent form loaded"
}

class ConsentInfoEvent(private val manager: ConsentManager) : () -> String {
    /**
     * Reads status and formLoading when invoked, so a deferred log shows the values at that
     * moment.
     */
    override fun invoke(): String =
        "consent info updated: status=${manager.consentInformation.consentStatus}, formLoading=${manager.formLoading}"
}

class RequestInfoLogMessage(private val activity: Activity) : () -> String {
    override fun invoke(): String = "requestConsentInfo: $activity"
}

class SetCallbacksLogMessage(private val onLoaded: () -> Unit) : () -> String {
    override fun invoke(): String = "setCallbacks: $onLoaded"
}
