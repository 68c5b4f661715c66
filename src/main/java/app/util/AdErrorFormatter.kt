/*
 * Builds code, message and domain text, adding response info only for load errors that carry it.
 */
package app.util

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError

/**
 * One line describing an ad error for the log.
 */
object AdErrorFormatter {
    fun formatAdError(adError: AdError?): String {
        // A null error gives the literal text null.
        if (adError == null) return "null"
        val text = "code=${adError.code}, message=${adError.message}, domain=${adError.domain}"
        val responseInfo = (adError as? LoadAdError)?.responseInfo ?: return text
        return "$text, responseInfo=$responseInfo"
    }
}
