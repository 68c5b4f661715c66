package ads

import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Accumulates ad values per ad id and day in shared preferences.
 */
@SuppressLint("ApplySharedPref")
object AdValueStore {
    var adValueThreshold = 0.1f

    /**
     * Day boundaries follow the device default time zone; the locale fixes digit formatting only.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * The date in the key starts a fresh accumulation each day; earlier days' keys stay in
     * preferences.
     */
    private fun getTodayBatchValueKey(adId: String): String {
        return "ad_time_record_${dateFormat.format(Date())}_${adId}"
    }

    /**
     * @return the batch value if it exceeds the threshold (the stored value is then reset), otherwise null
     */
    fun accumulateAdValue(context: Context?, adId: String, value: Float): Float? {
        val sharedPref = context?.getSharedPreferences("ad_value_2022", Context.MODE_PRIVATE)
        sharedPref?.let {
            val key = getTodayBatchValueKey(adId)
            val prefValue = if (sharedPref.contains(key)) { sharedPref.getFloat(key, 0f) } else 0f
            var batchValue = prefValue + value
            // Example with threshold 0.1: stored 0.06 plus 0.05 gives 0.11, which is returned and
            // the stored value reset to 0.
            return if (batchValue > adValueThreshold) {
                with(sharedPref.edit()) {
                    putFloat(key, 0f)
                    // commit writes synchronously, so a second call right after sees the updated
                    // value.
                    commit()
                }
                batchValue
            } else {
                with(sharedPref.edit()) {
                    putFloat(key, batchValue)
                    commit()
                }
                null
            }
        }
        // A null context means nothing is stored or reported.
        return null
    }

}
