/*
 * Rewrites an existing media_info row from a MediaInfo, finding the row by its src. createQuery
 * gives an UPDATE OR REPLACE whose 17 SET values are followed by the WHERE key, and bind fills all
 * 18 positions from the entity. The DAO either passes one entity through handle or, in updateAll,
 * binds and runs one acquired statement per entity.
 */
package app.media.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public MediaInfoUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE, as the DAO's @Update asks. The 18th placeholder is the WHERE key, after the 17
    // SET values.
    return "UPDATE OR REPLACE `media_info` SET `src` = ?,`source` = ?,`title` = ?,`thumbnail` = ?,`duration` = ?,`size` = ?,`localUri` = ?,`timestamp` = ?,`endTimestamp` = ?,`blockCount` = ?,`endCause` = ?,`responseCode` = ?,`mediaSourceFrom` = ?,`qualityType` = ?,`audioSrc` = ?,`mediaType` = ?,`author` = ? WHERE `src` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object item) {
    // Positions 1 to 17 follow the SET list in createQuery(), and position 18 is the WHERE key.
    final MediaInfo entity = (MediaInfo) item;
    // Position 1 sets src to the same value the WHERE clause matches on, so an update never moves
    // a row to a new src; changing the key takes a delete and an insert.
    if (entity.getSrc() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getSrc());
    }
    if (entity.getSource() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getSource());
    }
    if (entity.getTitle() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getTitle());
    }
    if (entity.getThumbnail() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getThumbnail());
    }
    // Positions 1 to 17 bind the same getters in the same order as the insert adapter's bind, so
    // the two have to change together when a column is added.
    statement.bindLong(5, entity.getDuration());
    statement.bindLong(6, entity.getSize());
    if (entity.getLocalUri() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getLocalUri());
    }
    statement.bindLong(8, entity.getTimestamp());
    statement.bindLong(9, entity.getEndTimestamp());
    statement.bindLong(10, entity.getBlockCount());
    if (entity.getEndCause() == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.getEndCause());
    }
    if (entity.getResponseCode() == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, entity.getResponseCode());
    }
    if (entity.getMediaSourceFrom() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.getMediaSourceFrom());
    }
    if (entity.getQualityType() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getQualityType());
    }
    if (entity.getAudioSrc() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.getAudioSrc());
    }
    statement.bindLong(16, entity.getMediaType());
    if (entity.getAuthor() == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity.getAuthor());
    }
    // A null src binds NULL here, and "src = NULL" is never true, so the statement changes no row.
    // An entity with src "a" binds "a" at both 1 and 18 and rewrites only the row whose src is
    // "a".
    if (entity.getSrc() == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.getSrc());
    }
  }
}
