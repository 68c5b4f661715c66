/*
 * Wraps the UMP consent information for the app behind one shared instance, which getInstance
 * builds on the application context. requestConsentInfo asks UMP for a consent update using the
 * builder from ConsentParamsSupplier, and gives the result to success and failure listener objects
 * that receive this manager. showConsentForm shows the stored form once the status is REQUIRED and
 * a form has been set. Whether ads may be requested is kept in isRequestAd, which is seeded at
 * construction from a saved preference or the current UMP status and persisted by finishConsent.
 * setCallbacks places the caller's three callbacks in public fields for other code to invoke.
 */
package com.synerix.android.admob.consent

import ad.ActivityUtils
import adconsent.ConsentProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.consent2.ConsentFormDismissListener
import app.consent2.ConsentUpdateFailureListener
import app.consent2.ConsentUpdateSuccessListener
import app.consent2.RequestInfoLogMessage
import app.consent2.SetCallbacksLogMessage
import logging.Logger2
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import adlog.isLoggableLevel

class ConsentManager(@JvmField val context: Context) : ConsentProvider {

    companion object {
        /**
         * Holds the instance that getInstance creates, and stays null until the first call.
         */
        var instance: ConsentManager? = null

        /**
         * The instance is checked once outside the lock and again inside it, so two threads racing
         * here create only one manager, and it is built on the application context rather than the
         * caller's Activity.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: ConsentManager(context.applicationContext).also { instance = it }
        }
    }

    @JvmField
    val consentInformation = UserMessagingPlatform.getConsentInformation(context.applicationContext)

    /**
     * lazy runs the supplier once, so value is a single Builder that every request reuses, calling
     * build() again each time.
     */
    val paramsSupplierLazy = lazy(ConsentParamsSupplier)

    @JvmField
    var consentForm: ConsentForm? = null

    // Ads may be requested once consent was saved, is not required, or was obtained.
    var isRequestAd =
        context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).getBoolean("consent_save_key", false) ||
                consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED

    @JvmField
    var formLoading: Boolean = false

    /** Set once the consent flow has settled (not required, obtained, or failed to update). */
    @JvmField
    var consentResolved: Boolean = false

    /**
     * Property initializers and init blocks run in declaration order, so isRequestAd has already
     * been computed when this logs it.
     */
    init {
        Logger2.d { "ConsentManager init getConsentStatus: ${consentInformation.getConsentStatus()}, isRequestAd: $isRequestAd" }
    }

    /**
     * These three stay null until setCallbacks runs, and a later call replaces them.
     */
    @JvmField
    var onConsentFinished: (() -> Unit)? = null
    @JvmField
    var formLoadCallback: ((Boolean, Int) -> Unit)? = null
    @JvmField
    var onFormDismissed: (() -> Unit)? = null

    /**
     * Puts errorCode in a Bundle, logs it at debug level when level 3 is loggable, and forwards
     * event and bundle to eventTracker; nothing is forwarded when eventTracker is null.
     */
    fun logConsentError(errorCode: Int, event: String) {
        val applicationContext = context.applicationContext
        val bundle = Bundle().apply {
            putInt("errorCode", errorCode)
        }
        if (applicationContext != null) {
            if (isLoggableLevel(3)) {
                Log.d("EventAgent", "event=$event, bundle=$bundle")
            }
            ActivityUtils.eventTracker?.invoke(event, bundle)
        }
    }

    override fun setCallbacks(
        onLoaded: () -> Unit,
        onFormResult: (Boolean, Int) -> Unit,
        onError: () -> Unit
    ) {
        Logger2.d(SetCallbacksLogMessage(onLoaded))

        this.onConsentFinished = onLoaded
        this.formLoadCallback = onFormResult
        // The onError argument is stored as onFormDismissed.
        this.onFormDismissed = onError
    }

    /**
     * The consent flow is over: ads may be requested from now on, and on the next launch too.
     */
    fun finishConsent() {
        // The flag is set before saving, so the stored preference is always true after this call.
        isRequestAd = true
        saveConsentStatus()
    }

    fun saveConsentStatus() {
        // Writes under the same file and key that isRequestAd reads at construction; apply() does
        // the disk write asynchronously.
        context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).edit().putBoolean("consent_save_key", isRequestAd)
            .apply()
    }

    override fun canRequestAds(): Boolean {
        // Returns the cached flag and does not read the UMP status again.
        return isRequestAd
    }

    override fun isReady(): Boolean {
        // For example, with status REQUIRED but no form stored yet, this returns false.
        return consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED && consentForm != null
    }

    override fun showConsentForm(activity: Activity) {
        Logger2.d { "show: isReady: ${isReady()}" }
        // When the form is not ready, nothing is logged or shown.
        if (isReady()) {
            if (isLoggableLevel(3)) {
                Log.d("EventAgent", "event=consent_form_show, bundle=null")
            }
            ActivityUtils.eventTracker?.invoke("consent_form_show", null)
            consentForm?.show(activity, ConsentFormDismissListener(this))
        }
    }

    override fun requestConsentInfo(activity: Activity) {
        Logger2.d(RequestInfoLogMessage(activity))
        if (isLoggableLevel(3)) {
            Log.d("EventAgent", "event=consent_info_request, bundle=null")
        }
        ActivityUtils.eventTracker?.invoke("consent_info_request", null)
        // Every call logs and tracks consent_info_request before the update, even if an earlier
        // request is still pending.
        consentInformation.requestConsentInfoUpdate(
            activity,
            paramsSupplierLazy.value.build(),
            ConsentUpdateSuccessListener(this),
            ConsentUpdateFailureListener(this)
        )
    }

}
