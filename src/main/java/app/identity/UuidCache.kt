/*
 * Gives each key a stable random UUID string: on a miss, create reads it from private
 * SharedPreferences named by UuidCacheHolder.SPNAME, or generates and saves one when absent or
 * empty.
 */
package app.identity

import android.content.Context
import android.util.LruCache
import com.synerix.android.appcontext.AppContextHolder
import java.util.UUID

class UuidCache(max: Int) : LruCache<String, String>(max) {

    public override fun create(key: String): String {
        val sp =
            key to AppContextHolder.appContext!!.applicationContext.getSharedPreferences(UuidCacheHolder.SPNAME, Context.MODE_PRIVATE)
        val id = sp.second.getString(
            sp.first, null
        )?.takeIf { it.isNotEmpty() }
            ?: UUID.randomUUID().toString().also {
                sp.second.edit().putString(sp.first, it).apply()
            }
        return id
    }

    public override fun entryRemoved(evicted: Boolean, key: String, oldValue: String, newValue: String?) {
        // Nothing to release; stored ids stay in the preferences.
    }

    /**
     * Each entry counts as 1, so max is the number of keys held in memory.
     */
    public override fun sizeOf(key: String, value: String): Int {
        return 1
    }

}
