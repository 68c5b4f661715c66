/*
 * Resolves the saved tag through LanguageManager.locales and formats the locale's own name for
 * display.
 */
package locale

import android.content.Context
import app.language.LanguageManager
import java.util.Locale

/**
 * The language shown on the settings screen: the one saved under `locale_language`, else the
 * system's, named in itself.
 */
object VersionHelper {
    fun getVersionName(context: Context): String {
        val tag = LanguageManager.getPreferences(context).getString(LanguageManager.KEY_LANGUAGE, null)
        // An unknown or missing tag falls back to the default locale.
        return displayName(LanguageManager.locales[tag] ?: Locale.getDefault())
    }

    /**
     * E.g. French becomes "Français" rather than "français".
     */
    fun displayName(locale: Locale): String =
        locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
}
