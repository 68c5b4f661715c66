/*
 * Hands out a stable ID per key: on a cache miss, create returns the value stored in
 * SharedPreferences, or generates and saves a new one if it is missing or empty. Each entry has
 * size one, so maxSize counts entries, and an evicted ID is read back from storage later.
 */
package app.ids

import android.content.Context
import android.util.LruCache
import androidx.core.content.edit
import com.synerix.android.appcontext.AppContextHolder
import java.util.Random

/**
 * 按 key 生成并持久化到 SharedPreferences 的自定义 ID 缓存。
 */
class CustomIdCache(maxSize: Int) : LruCache<String, String>(maxSize) {

    override fun create(key: String): String {
        val ctx = AppContextHolder.appContext!!.applicationContext
        val sp = ctx.getSharedPreferences("app_custom_id_sp", Context.MODE_PRIVATE)
        val old = sp.getString(key, null).takeIf { !it.isNullOrEmpty() }
        val new = old ?: run {
            // Milliseconds times 1000 plus 0 to 999; for example, 5000 ms with a draw of 42 gives
            // 5000042.
            val timeId = System.currentTimeMillis() * 1000 + Random().nextInt(1000)
            val newId = timeId.toString()
            sp.edit {
                putString(key, newId)
            }
            newId
        }
        return new
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: String,
        newValue: String?
    ) {
    }

    override fun sizeOf(
        key: String,
        value: String
    ): Int {
        return 1
    }

}
