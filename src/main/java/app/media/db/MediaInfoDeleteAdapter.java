/*
 * Deletes the media_info row whose src equals the entity's src. createQuery gives the statement
 * and bind fills its single placeholder; a null src binds NULL, which matches no row.
 */
package app.media.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public MediaInfoDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `media_info` WHERE `src` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object item) {
    final MediaInfo entity = (MediaInfo) item;
    if (entity.getSrc() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getSrc());
    }
  }
}
