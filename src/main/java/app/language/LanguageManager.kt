package app.language

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

/**
 * The languages the app offers, by the tag saved under `locale_language`, and the preferences that
 * hold the choice.
 */
object LanguageManager {
    const val KEY_LANGUAGE = "locale_language"

    val locales: Map<String, Locale> = linkedMapOf(
        "en" to Locale.ENGLISH,
        "ar" to Locale("ar"),
        "de" to Locale.GERMAN,
        "es" to Locale("es"),
        "fr" to Locale.FRENCH,
        "hi" to Locale("hi"),
        "in" to Locale("in"),
        "it" to Locale.ITALIAN,
        "ja" to Locale.JAPANESE,
        "ko" to Locale.KOREAN,
        "pt" to Locale("pt"),
        "ru" to Locale("ru"),
        "th" to Locale("th"),
        "tr" to Locale("tr"),
        "vi" to Locale("vi"),
        "zh-CN" to Locale.SIMPLIFIED_CHINESE,
        "zh-TW" to Locale.TRADITIONAL_CHINESE,
    )

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("language_settings", Context.MODE_PRIVATE)
}
