package app.media.db;

import f4.d0_2;
import f4.m_2;

import j4.f_2;

public final class MediaInfoInsertAdapter extends m_2 {
  public MediaInfoInsertAdapter(d0_2 database) {
    super(database);
  }

  @Override
  public String b() {
    // OR REPLACE means a row that conflicts on a unique key is replaced instead of failing the
    // insert. The placeholder order must follow the column list, since d binds by position.
    return "INSERT OR REPLACE INTO `media_info` (`src`,`source`,`title`,`thumbnail`,`duration`,`size`,`localUri`,`timestamp`,`endTimestamp`,`blockCount`,`endCause`,`responseCode`,`mediaSourceFrom`,`qualityType`,`audioSrc`,`mediaType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void d(final f_2 statement, final Object item) {
    // Binds are 1-based and follow the column order in b(). Nullable fields bind NULL. Primitive
    // fields are always bound with their value.
    final MediaInfo entity = (MediaInfo) item;
    if (entity.src == null) {
      statement.d0(1);
    } else {
      statement.t(1, entity.src);
    }
    if (entity.source == null) {
      statement.d0(2);
    } else {
      statement.t(2, entity.source);
    }
    if (entity.title == null) {
      statement.d0(3);
    } else {
      statement.t(3, entity.title);
    }
    if (entity.thumbnail == null) {
      statement.d0(4);
    } else {
      statement.t(4, entity.thumbnail);
    }
    statement.v(5, entity.duration);
    statement.v(6, entity.size);
    if (entity.localUri == null) {
      statement.d0(7);
    } else {
      statement.t(7, entity.localUri);
    }
    statement.v(8, entity.timestamp);
    statement.v(9, entity.endTimestamp);
    statement.v(10, entity.blockCount);
    if (entity.endCause == null) {
      statement.d0(11);
    } else {
      // endCause is unboxed here; the null check above keeps a null from being unboxed.
      statement.v(11, entity.endCause);
    }
    if (entity.responseCode == null) {
      statement.d0(12);
    } else {
      statement.v(12, entity.responseCode);
    }
    if (entity.mediaSourceFrom == null) {
      statement.d0(13);
    } else {
      statement.t(13, entity.mediaSourceFrom);
    }
    if (entity.qualityType == null) {
      statement.d0(14);
    } else {
      statement.t(14, entity.qualityType);
    }
    if (entity.audioSrc == null) {
      statement.d0(15);
    } else {
      statement.t(15, entity.audioSrc);
    }
    statement.v(16, entity.mediaType);
  }
}
