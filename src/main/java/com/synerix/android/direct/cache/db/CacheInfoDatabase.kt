/*
 * Keeps one process-wide Room database of CacheInfo rows, built on first use and reached through
 * its CacheDao.
 */
package com.synerix.android.direct.cache.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.CacheDao

@Database(
    entities = [CacheInfo::class],
    version = 1,
    exportSchema = false
)
abstract class CacheInfoDatabase : RoomDatabase() {

    abstract fun getCacheInfoDao(): CacheDao

    companion object {

        @Volatile
        private var instance: CacheInfoDatabase? = null

        /**
         * The unlocked read serves every later call; the second check inside synchronized stops
         * two racing threads from each building a database.
         */
        fun getInstance(context: Context): CacheInfoDatabase = instance ?: synchronized(this) {
            instance ?: let {
                // The application context keeps no Activity alive, and allowMainThreadQueries lets
                // DAO calls run on the UI thread.
                Room.databaseBuilder(
                    context.applicationContext,
                    CacheInfoDatabase::class.java,
                    "cache_info_db"
                )
                    .addCallback(DatabaseCallback())
                    .allowMainThreadQueries()
                    .build()
                    .apply { instance = this }
            }
        }

    }

    class DatabaseCallback : Callback() {}
}
