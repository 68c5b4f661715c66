/*
 * Writes one MediaInfo as a full media_info row. createQuery supplies an INSERT OR REPLACE with 17
 * placeholders, and bind fills them from the entity's getters in the same order. The base
 * insertion adapter acquires the statement, calls bind, executes it and releases it, while the
 * DAO's insert supplies the surrounding transaction.
 */
package app.media.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaInfoInsertAdapter extends EntityInsertionAdapter {
  public MediaInfoInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE means a row that conflicts on a unique key is replaced instead of failing the
    // insert. The placeholder order must follow the column list, since bind binds by position.
    return "INSERT OR REPLACE INTO `media_info` (`src`,`source`,`title`,`thumbnail`,`duration`,`size`,`localUri`,`timestamp`,`endTimestamp`,`blockCount`,`endCause`,`responseCode`,`mediaSourceFrom`,`qualityType`,`audioSrc`,`mediaType`,`author`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object item) {
    // Binds are 1-based and follow the column order in createQuery(). Nullable fields bind NULL. Primitive
    // fields are always bound with their value.
    final MediaInfo entity = (MediaInfo) item;
    // src fills position 1, matching the first column named in createQuery; whether an existing
    // row is replaced depends on the table's unique keys, not on this method.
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
    statement.bindLong(5, entity.getDuration());
    statement.bindLong(6, entity.getSize());
    if (entity.getLocalUri() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getLocalUri());
    }
    statement.bindLong(8, entity.getTimestamp());
    statement.bindLong(9, entity.getEndTimestamp());
    // The int blockCount widens to long for bindLong, so every int value is stored unchanged.
    statement.bindLong(10, entity.getBlockCount());
    if (entity.getEndCause() == null) {
      statement.bindNull(11);
    } else {
      // Unboxed only after the null check, so this line cannot throw NullPointerException.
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
      // author is last at position 17; adding a column means appending a column name and a ? in
      // createQuery and a bind here at the next position, or values land in the wrong columns.
      statement.bindString(17, entity.getAuthor());
    }
  }
}
