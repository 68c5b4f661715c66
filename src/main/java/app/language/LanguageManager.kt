/*
 * Tags map to Locale objects; a tag with no entry here has no Locale.
 */
package app.language

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

/**
 * The languages the app offers (those it ships strings for, `res/values-<tag>/`), by the tag saved
 * under `locale_language`, and the preferences that hold the choice.
 */
object LanguageManager {
    const val KEY_LANGUAGE = "locale_language"

    /**
     * linkedMapOf keeps insertion order, so anything listing these shows English first.
     */
    val locales: Map<String, Locale> = linkedMapOf(
        "en" to Locale.ENGLISH,
        "ar" to Locale("ar"),
        "de" to Locale.GERMAN,
        "es" to Locale("es"),
        "ja" to Locale.JAPANESE,
        "pt" to Locale("pt"),
    )

    /**
     * A preferences file of its own, named language_settings, apart from the app's default
     * preferences.
     */
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("language_settings", Context.MODE_PRIVATE)
}
