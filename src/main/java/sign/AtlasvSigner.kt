/*
 * Holds one shared Gson instance and formats any date pattern in UTC with the US locale, so the
 * text does not depend on the device's zone or language.
 */
package sign

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers for signed requests: request dates in UTC and the JSON of the request data.
 */
object AtlasvSigner {

    val json = Gson()

    fun formatDate(pattern: String, date: Date): String {
        val format = SimpleDateFormat(pattern, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
