package com.synerix.android.direct.cache.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A preloaded in-house ad creative in cache_info: its link, media type, the local file it was saved
 * to and how its download ended (null while it runs).
 */
@Entity(tableName = "cache_info")
data class CacheInfo(
    @PrimaryKey
    @JvmField
    var link: String,
    @JvmField
    var type: String,
    @JvmField
    var localUri: String?,
    @JvmField
    var endCause: Int?
)
