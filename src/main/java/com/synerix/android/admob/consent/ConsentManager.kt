package com.synerix.android.admob.consent

import app.util.AnalyticsLogger as EventAgent
import adconsent.ConsentProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.ads8.LoadResultCallback
import app.ads8.OnDismissedAction
import app.ads8.OnUpdatedAction
import app.consent2.ConsentFormDismissListener
import app.consent2.ConsentUpdateFailureListener
import app.consent2.ConsentUpdateSuccessListener
import app.consent2.RequestInfoLogMessage
import app.consent2.SetCallbacksLogMessage
import logging.Logger2
import com.synerix.android.fbdownloader.MainActivity
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import common.DebugLog

/**
 * Process-wide consent state; getInstance keeps one manager and stores the application context, so
 * no Activity is held.
 */
class ConsentManager(val context: Context) : ConsentProvider {

    companion object {
        var instance: ConsentManager? = null

        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: ConsentManager(context.applicationContext).also { instance = it }
        }
    }

    val consentInformation = zzc.zza(context.applicationContext).zzb()

    /**
     * The builder is created on first use and reused by every later requestConsentInfo call.
     */
    val paramsSupplierLazy = lazy(ConsentParamsSupplier)

    var consentForm: ConsentForm? = null

    // Ads may be requested once consent was saved, is not required, or was obtained.
    var isRequestAd =
        context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).getBoolean("consent_save_key", false) ||
                consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED

    var formLoading: Boolean = false

    init {
        Logger2.d { "ConsentManager init getConsentStatus: ${consentInformation.getConsentStatus()}, isRequestAd: $isRequestAd" }
    }

    /**
     * These callbacks stay null until setCallbacks runs.
     */
    var onLoaded: (() -> Unit)? = null
    var onFormResult: ((Boolean, Int) -> Unit)? = null
    var onError: (() -> Unit)? = null

    /**
     * The error code goes in the bundle under "errorCode"; the event is dropped when no listener
     * is registered.
     */
    fun logEvent(errorCode: Int, event: String) {
        val applicationContext = context.applicationContext
        val bundle = Bundle().apply {
            putInt("errorCode", errorCode)
        }
        if (applicationContext != null) {
            if (DebugLog.isLoggable(3)) {
                Log.d("EventAgent", "event=$event, bundle=$bundle")
            }
            EventAgent.eventListener?.invoke(event, bundle)
        }
    }

    override fun setCallbacks(
        onLoaded: OnUpdatedAction,
        onFormResult: LoadResultCallback,
        onError: OnDismissedAction
    ) {
        Logger2.d(SetCallbacksLogMessage(onLoaded))

        this.onLoaded = onLoaded
        this.onFormResult = onFormResult
        this.onError = onError
    }

    /**
     * Persists the current flag, so the next launch may request ads before the consent status is
     * known.
     */
    fun saveConsentStatus() {
        context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).edit().putBoolean("consent_save_key", isRequestAd)
            .apply()
    }

    override fun canRequestAds(): Boolean {
        return isRequestAd
    }

    /**
     * A form is shown only while consent is still REQUIRED and a form has been loaded.
     */
    override fun isReady(): Boolean {
        return consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED && consentForm != null
    }

    override fun showConsentForm(activity: Activity) {
        Logger2.d { "show: isReady: ${isReady()}" }
        if (isReady()) {
            if (DebugLog.isLoggable(3)) {
                Log.d("EventAgent", "event=consent_form_show, bundle=null")
            }
            EventAgent.eventListener?.invoke("consent_form_show", null)
            // Dismissal is reported to this manager through the listener.
            consentForm?.show(activity, ConsentFormDismissListener(this))
        }
    }

    /**
     * Every call sends a new update request; success and failure go to listeners bound to this
     * manager.
     */
    override fun requestConsentInfo(activity: MainActivity) {
        Logger2.d(RequestInfoLogMessage(activity))
        if (DebugLog.isLoggable(3)) {
            Log.d("EventAgent", "event=consent_info_request, bundle=null")
        }
        EventAgent.eventListener?.invoke("consent_info_request", null)
        consentInformation.requestConsentInfoUpdate(
            activity,
            paramsSupplierLazy.value.build(),
            ConsentUpdateSuccessListener(this),
            ConsentUpdateFailureListener(this)
        )
    }

}
