/*
 * Keeps one process-wide Room database of MediaInfo rows at schema version 5, built on first use
 * and reached through MediaInfoDao. Registered migrations upgrade database files from versions 1
 * to 4.
 */
package com.synerix.android.downloader.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.media.db.MediaInfo
import app.media.db.MediaInfoDao
import app.media.db.MigrationAddAudioSrc
import app.media.db.MigrationAddEndTimestampAndQualityType
import app.media.db.MigrationAddMediaType
import app.media.db.MigrationAddResponseCode

@Database(
    entities = [MediaInfo::class], version = 5, exportSchema = false
)
abstract class MediaInfoDatabase : RoomDatabase() {

    abstract fun getMediaInfoDao(): MediaInfoDao

    companion object {

        @Volatile
        private var instance: MediaInfoDatabase? = null

        fun getInstance(context: Context): MediaInfoDatabase {
            // The unlocked read serves later calls; the recheck under the lock ensures only one
            // thread builds the database.
            return instance ?: synchronized(this) {
                instance ?: let {
                    Room.databaseBuilder(
                        context.applicationContext, MediaInfoDatabase::class.java,
                        "media_info_db"
                    )
                        .addCallback(DatabaseCallback())
                        .addMigrations(MigrationAddEndTimestampAndQualityType(1, 2))
                        .addMigrations(MigrationAddResponseCode(2, 3))
                        .addMigrations(MigrationAddAudioSrc(3, 4))
                        .addMigrations(MigrationAddMediaType(4, 5))
                        .allowMainThreadQueries()
                        .build()
                        .apply {
                            instance = this
                        }
                }
            }
        }

    }

    class DatabaseCallback : Callback()
}
