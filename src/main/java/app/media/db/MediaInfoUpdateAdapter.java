package app.media.db;

import f4.d0_2;
import f4.l_2;

import j4.f_2;

public final class MediaInfoUpdateAdapter extends l_2 {
  public MediaInfoUpdateAdapter(d0_2 database) {
    super(database);
  }

  @Override
  public String b() {
    // OR ABORT stops this statement on a constraint conflict and keeps earlier changes in the same
    // transaction. The 17th placeholder is the WHERE key, after the 16 SET values.
    return "UPDATE OR ABORT `media_info` SET `src` = ?,`source` = ?,`title` = ?,`thumbnail` = ?,`duration` = ?,`size` = ?,`localUri` = ?,`timestamp` = ?,`endTimestamp` = ?,`blockCount` = ?,`endCause` = ?,`responseCode` = ?,`mediaSourceFrom` = ?,`qualityType` = ?,`audioSrc` = ?,`mediaType` = ? WHERE `src` = ?";
  }

  @Override
  public void d(final f_2 statement, final Object item) {
    // Positions 1 to 16 follow the SET list in b(), and position 17 is the WHERE key.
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
    // src is bound again as the key, so the row is found by its current src. Because the same
    // value goes to SET, src itself never changes here, and a null src updates no row.
    if (entity.src == null) {
      statement.d0(17);
    } else {
      statement.t(17, entity.src);
    }
  }
}
