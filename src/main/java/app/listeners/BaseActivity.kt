/*
 * Base activity that localizes its context from a saved language choice, notifies registered
 * listeners when it is destroyed, and discards saved state on some devices. attachBaseContext
 * builds the localized context. applyOverrideConfiguration copies that configuration into any
 * override so the locale is kept. onDestroy calls each listener and then clears the list.
 */
package app.listeners

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import ad.ActivityUtils
import app.base.CoreActivity
import app.language.LanguageManager
import java.util.LinkedList
import java.util.Locale

open class BaseActivity : CoreActivity(), DestroyListenerHost {
    val destroyListeners = LinkedList<DestroyListener>()
    final override fun removeDestroyListener(destroyListener: DestroyListener) {
        destroyListeners.remove(destroyListener)
    }

    final override fun addDestroyListener(destroyListener: DestroyListener) {
        // A listener added after destruction is called at once rather than stored, so it is never
        // left waiting.
        if (ActivityUtils.isDestroyed(this)) {
            destroyListener.onDestroy()
        } else {
            destroyListeners.add(destroyListener)
        }
    }

    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.setTo(baseContext.resources.configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    final override fun attachBaseContext(newBase: Context) {
        val configuration = newBase.resources.configuration
        val language = LanguageManager.getPreferences(newBase).getString("locale_language", null)
        // A null or empty value, or one missing from LanguageManager.locales, leaves the locale
        // unchanged, yet the context is still wrapped.
        if (!language.isNullOrEmpty()) {
            val locale = LanguageManager.locales[language] as Locale?
            if (locale != null) {
                Locale.setDefault(locale)
                configuration.setLocale(locale)
            }
        }
        super.attachBaseContext(ContextWrapper(newBase.createConfigurationContext(configuration)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val manufacturer = Build.MANUFACTURER
        var bundle = savedInstanceState
        if (bundle != null) {
            // When the manufacturer or brand matches either checked name, ignoring case, and the
            // API level is 28 or 29, the bundle is dropped so the activity starts as if new.
            if (manufacturer.equals("realme", true)
                || Build.BRAND.equals("realme", true)
                || manufacturer.equals("oppo", true)
                || Build.BRAND.equals("oppo", true)
            ) {
                val sdk = Build.VERSION.SDK_INT
                if (sdk == Build.VERSION_CODES.Q || sdk == Build.VERSION_CODES.P) {
                    bundle = null
                }
            }
        }
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyListeners.run {
            forEach { it.onDestroy() }
            clear()
        }
    }
}
