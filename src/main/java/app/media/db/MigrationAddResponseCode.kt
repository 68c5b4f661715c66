/*
 * Schema migration that adds a nullable responseCode integer column, whose default of 0 fills
 * every existing media_info row.
 */
package app.media.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationAddResponseCode(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE `media_info` ADD COLUMN `responseCode` INTEGER DEFAULT 0;"
        )
    }
}
