/*
 * Builds a log line that compares a passed-in show count with the count stored in the
 * "fb_downloader" preferences.
 */
package app.download

import android.content.Context
import com.synerix.android.fbdownloader.App

class RecordShowLog(
    private val todayShowTimes: Int,
    private val uBean: UniversalDialog.UniversalBean,
    private val nowTime: Long
) : () -> String {
    override fun invoke(): String {
        // Throws NullPointerException if App.instance is null.
        val context = App.instance!!
        // The key uses the sum of the two times, so a startTime of 1000 and a nowTime of 500 read
        // "universal_show_record_1500"; a missing key reads as 0.
        val key = "universal_show_record_%d".format(uBean.startTime + nowTime)
        val sp = context.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
        val newValue = sp.getInt(key, 0)
        return "recordShow: todayShowTimes: $todayShowTimes, after todayShowTimes: $newValue"
    }

}
