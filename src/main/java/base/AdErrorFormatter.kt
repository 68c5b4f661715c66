/*
 * Gives the SIM's country in upper case, otherwise the default locale's country, which can be
 * empty. A null context also falls back to the locale.
 */
package base

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The user's country code: the SIM's country, else the locale's.
 */
object AdErrorFormatter {

    fun countryCode(context: Context?): String {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sim = tm?.simCountryIso
        return if (!sim.isNullOrEmpty()) sim.uppercase(Locale.US) else Locale.getDefault().country
    }
}
