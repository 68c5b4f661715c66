/*
 * Defines the Room row for the media_info table, keyed by the src string, with columns for source,
 * title, thumbnail, timing, size, local location, outcome codes and media type. The equals method
 * compares only duration, src, source, size and timestamp, so two rows that differ in title,
 * localUri or author still count as equal.
 */
package app.media.db

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "media_info")
class MediaInfo constructor(
    @PrimaryKey
    @ColumnInfo(name = "src")
    val src: String,
    @ColumnInfo(name = "source")
    val source: String?,
    @ColumnInfo(name = "title")
    var title: String?,
    @ColumnInfo(name = "thumbnail")
    var thumbnail: String?,
    @ColumnInfo(name = "duration")
    var duration: Long,
    @ColumnInfo(name = "size")
    var size: Long,
    @ColumnInfo(name = "localUri")
    var localUri: String?,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "endTimestamp", defaultValue = "0")
    var endTimestamp: Long,//end time
    @ColumnInfo(name = "blockCount")
    var blockCount: Int,
    @ColumnInfo(name = "endCause")
    var endCause: Int?,
    @ColumnInfo(name = "responseCode", defaultValue = "0")
    var responseCode: Int?,
    @ColumnInfo(name = "mediaSourceFrom")
    val mediaSourceFrom: String?,
    @ColumnInfo(name = "qualityType")
    var qualityType: String?,
    @ColumnInfo(name = "audioSrc")
    var audioSrc: String?,
    @ColumnInfo(name = "mediaType", defaultValue = "0")
    val mediaType: Int
) {
    /**
     * Declared outside the constructor, so Room sets it after building the object, yet it is still
     * stored in the author column.
     */
    @ColumnInfo(name = "author")
    var author: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches on the exact runtime class, so an instance of a subclass never equals a
        // MediaInfo.
        if (other?.javaClass != MediaInfo::class.java) return false

        other as MediaInfo
        if (other.duration < this.duration) return false
        if (other.duration != this.duration) return false

        // TextUtils.equals treats two nulls as equal, so rows whose source is null on both sides
        // still match.
        if (!TextUtils.equals(src, other.src)) return false
        if (!TextUtils.equals(source, other.source)) return false
        if (size != other.size) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun toString(): String {
        return "MediaInfo(src='$src', source=$source, title=$title, thumbnail=$thumbnail, " +
                "duration=$duration, size=$size, localUri=$localUri, timestamp=$timestamp, " +
                "endTimestamp=$endTimestamp, " +
                "blockCount=$blockCount, endCause=$endCause, responseCode=$responseCode, " +
                "mediaSourceFrom=$mediaSourceFrom, " +
                "qualityType=$qualityType, " +
                "audioSrc=$audioSrc, " +
                "mediaType=$mediaType, " +
                "author=$author" +
                ")"
    }
}
