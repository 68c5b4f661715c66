/*
 * Exposes the application as a Lazy so callers read it like a lazily built value.
 */
package prefs

import android.content.Context
import com.synerix.android.fbdownloader.App

/** The application's preferences context. */
class AppPrefs(@JvmField val context: Context)

object PrefsHolder {
    /** Always the running application's (a process that makes a new App, as tests do, gets the new one). */
    @JvmField
    val appPrefs: Lazy<AppPrefs> = object : Lazy<AppPrefs> {
        override val value: AppPrefs get() = AppPrefs(App.instance)
        // Reports initialized, though value builds a new AppPrefs on every read.
        override fun isInitialized() = true
    }
}
