/*
 * Holds one error report, with its cause, site, media URL and origin, plus device facts taken at
 * construction: time, a fixed app version, model, language and SDK level. equals and hashCode
 * cover those facts too, so two reports built from the same arguments in different milliseconds
 * differ. toString writes a JSON-like object by string concatenation.
 */
package app.report

import android.os.Build
import java.util.Locale

data class ErrorReport(
    val cause: String?,
    val site: String?,
    val mediaUrl: String?,
    val realCause: String?,
    val classFrom: String?,
) {
    /**
     * These are body properties, so copy() goes through the constructor and gets a fresh timestamp
     * and device values.
     */
    val errorDate = System.currentTimeMillis()
    val appVersion = "2.13.0"
    val phoneModel = Build.MODEL
    val language = Locale.getDefault().language
    val osVersion = Build.VERSION.SDK_INT.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorReport) return false
        return errorDate == other.errorDate &&
                appVersion == other.appVersion &&
                phoneModel == other.phoneModel &&
                language == other.language &&
                osVersion == other.osVersion &&
                cause == other.cause &&
                site == other.site &&
                mediaUrl == other.mediaUrl &&
                realCause == other.realCause &&
                classFrom == other.classFrom
    }

    override fun hashCode(): Int {
        var result = errorDate.hashCode()
        result = 31 * result + appVersion.hashCode()
        // Build.MODEL and the locale language come from Java and may be null, hence the null-safe
        // hashing.
        result = 31 * result + (phoneModel?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        result = 31 * result + (site?.hashCode() ?: 0)
        result = 31 * result + (mediaUrl?.hashCode() ?: 0)
        result = 31 * result + (realCause?.hashCode() ?: 0)
        result = 31 * result + (classFrom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Every value is written as a quoted string, a null appears as "null", and the version's
        // dots become dashes, so 2.13.0 is written 2-13-0. media_url and real_cause use snake_case
        // keys.
        return "{" +
                "\"errorDate\":\"" + errorDate + '"' +
                ",\"appVersion\":\"" + appVersion.replace(".", "-") + '"' +
                ",\"phoneModel\":\"" + phoneModel + '"' +
                ",\"language\":\"" + language + '"' +
                ",\"osVersion\":\"" + osVersion + '"' +
                ",\"cause\":\"" + cause + '"' +
                ",\"site\":\"" + site + '"' +
                ",\"media_url\":\"" + mediaUrl + '"' +
                ",\"real_cause\":\"" + realCause + '"' +
                ",\"classFrom\":\"" + classFrom + '"' +
                '}'
    }
}
