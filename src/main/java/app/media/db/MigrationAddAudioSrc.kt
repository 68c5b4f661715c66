/*
 * Schema migration that adds a nullable audioSrc text column to media_info, leaving existing rows
 * with null there.
 */
package app.media.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationAddAudioSrc(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE `media_info` ADD COLUMN `audioSrc` TEXT;"
        )
    }
}
