package compat

import android.os.LocaleList
import java.util.Locale

/**
 * Locale helpers for the API 24+ configuration (LocaleList).
 */
object LocaleCompat {
    /** The first, preferred locale of the list. */
    @JvmStatic
    fun firstLocale(locales: LocaleList): Locale = locales.get(0)
}
