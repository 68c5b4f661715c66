package prefs

import android.content.Context
import com.synerix.android.fbdownloader.App

/** The application's preferences context, made on first use. */
class AppPrefs(@JvmField val context: Context)

object PrefsHolder {
    @JvmField
    val appPrefs: Lazy<AppPrefs> = lazy { AppPrefs(App.instance) }
}
