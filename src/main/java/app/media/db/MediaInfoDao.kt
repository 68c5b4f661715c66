/*
 * Declares the Room calls that add, change, look up, list and remove media_info rows.
 */
package app.media.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface MediaInfoDao {

    /**
     * REPLACE means inserting a src that is already stored overwrites the old row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mediaInfo: MediaInfo)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(mediaInfo: MediaInfo)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(mediaInfos: ArrayList<MediaInfo>)

    /**
     * A single bound string inside IN matches only rows whose src equals it, so the list holds at
     * most one row.
     */
    @Query("SELECT * FROM media_info WHERE src IN (:src)")
    fun findBySrc(src: String): ArrayList<MediaInfo>

    @Query("SELECT * FROM media_info")
    fun getAll(): ArrayList<MediaInfo>

    @Delete
    fun delete(mediaInfo: MediaInfo)
}
