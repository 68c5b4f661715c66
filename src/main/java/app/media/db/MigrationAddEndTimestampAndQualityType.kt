/*
 * Schema migration that adds endTimestamp as a non-null integer defaulting to 0, then a nullable
 * qualityType text column, to media_info.
 */
package app.media.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationAddEndTimestampAndQualityType(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE `media_info` ADD COLUMN `endTimestamp` INTEGER NOT NULL DEFAULT 0;"
        )
        database.execSQL(
            "ALTER TABLE `media_info` ADD COLUMN `qualityType` TEXT;"
        )
    }
}
