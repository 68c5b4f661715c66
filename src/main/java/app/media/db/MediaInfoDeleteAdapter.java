package app.media.db;

import f4.d0_2;
import f4.l_2;

import j4.f_2;

public final class MediaInfoDeleteAdapter extends l_2 {
  public MediaInfoDeleteAdapter(d0_2 database) {
    super(database);
  }

  @Override
  public String b() {
    // Rows are matched by src only; a null src binds NULL, and "= NULL" matches no row.
    return "DELETE FROM `media_info` WHERE `src` = ?";
  }

  @Override
  public void d(final f_2 statement, final Object item) {
    final MediaInfo entity = (MediaInfo) item;
    if (entity.src == null) {
      statement.d0(1);
    } else {
      statement.t(1, entity.src);
    }
  }
}
