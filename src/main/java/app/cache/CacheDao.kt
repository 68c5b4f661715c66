/*
 * Room generates the implementation. insert replaces a row with a conflicting key, and findByLink
 * gives null when no row has the link.
 */
package app.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.synerix.android.direct.cache.db.CacheInfo

/**
 * Access to cache_info, keyed by link.
 */
@Dao
interface CacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cacheEntry: CacheInfo)

    @Update
    fun update(cacheEntry: CacheInfo)

    @Query("SELECT * from cache_info WHERE link=?")
    fun findByLink(link: String): CacheInfo?
}
