/*
 * Stores one int under the given key in the private ad_config_key preferences and writes it
 * synchronously with commit.
 */
package app.util2

import android.content.Context

object AdConfigPrefs {
    fun putConfigInt(context: Context, value: Int, key: String) {
        context.getSharedPreferences("ad_config_key", 0)
            .edit()
            .putInt(key, value)
            .commit()
    }
}
