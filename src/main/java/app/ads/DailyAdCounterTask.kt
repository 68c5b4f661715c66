/*
 * Counts each ad opening toward the first-day tally. A null context throws on open.
 */
package app.ads

import android.content.Context
import app.ads6.AdEventListener

class DailyAdCounterTask(private val context: Context?) : AdEventListener() {
    override fun onAdOpened() {
        AdManager.countOneDayAd(context!!)
    }
}
