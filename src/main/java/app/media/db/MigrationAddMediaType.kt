/*
 * Schema migration that adds a non-null mediaType integer defaulting to 0 and a nullable author
 * text column to media_info in one step.
 */
package app.media.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationAddMediaType(
    startVersion: Int, endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE 'media_info' ADD COLUMN mediaType INTEGER NOT NULL DEFAULT 0"
        )
        // The author column of MediaInfo came with version 5 as well.
        database.execSQL("ALTER TABLE `media_info` ADD COLUMN `author` TEXT")
    }
}
