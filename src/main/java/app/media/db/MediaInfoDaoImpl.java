package app.media.db;

import android.database.Cursor;

import f4.d0_2;
import f4.f0_2;

import h4.b_2;
import h4.c_2;

import j4.f_2;

import java.util.ArrayList;

public final class MediaInfoDaoImpl implements MediaInfoDao {
  public final d0_2 __db;

  public final MediaInfoInsertAdapter __insertAdapterOfMediaInfo;

  public final MediaInfoDeleteAdapter __deleteAdapterOfMediaInfo;

  public final MediaInfoUpdateAdapter __updateAdapterOfMediaInfo;

  public MediaInfoDaoImpl(d0_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfMediaInfo = new MediaInfoInsertAdapter(__db);
    this.__deleteAdapterOfMediaInfo = new MediaInfoDeleteAdapter(__db);
    this.__updateAdapterOfMediaInfo = new MediaInfoUpdateAdapter(__db);
  }

  @Override
  public void insert(final MediaInfo mediaInfo) {
    __db.b();
    __db.c();
    try {
      __deleteAdapterOfMediaInfo.e(mediaInfo);
      __db.k();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(final MediaInfo mediaInfo) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfMediaInfo.e(mediaInfo);
      __db.k();
    } finally {
      __db.i();
    }
  }

  @Override
  public void updateAll(final ArrayList medias) {
    __db.b();
    __db.c();
    try {
      // Deletes every entry through one reused statement.
      final f_2 statement = __deleteAdapterOfMediaInfo.a();
      try {
        for (Object entity : medias) {
          __deleteAdapterOfMediaInfo.d(statement, entity);
          statement.E();
        }
      } finally {
        __deleteAdapterOfMediaInfo.c(statement);
      }
      __db.k();
    } finally {
      __db.i();
    }
  }

  @Override
  public ArrayList<MediaInfo> findBySrc(final String src) {
    // Null binds SQL NULL, and "source = NULL" is never true, so a null argument always returns an
    // empty list.
    final String _sql = "SELECT * from media_info WHERE source=?";
    // The 1 is the number of '?' placeholders in the query and must match the binds below.
    final f0_2 _statement = f0_2.c(1, _sql);
    int _argIndex = 1;
    if (src == null) {
      _statement.d0(_argIndex);
    } else {
      _statement.t(_argIndex, src);
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter to the mapping
      // below.
      final int _cursorIndexOfSrc = b_2.a(_cursor, "src");
      final int _cursorIndexOfSource = b_2.a(_cursor, "source");
      final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
      final int _cursorIndexOfThumbnail = b_2.a(_cursor, "thumbnail");
      final int _cursorIndexOfDuration = b_2.a(_cursor, "duration");
      final int _cursorIndexOfSize = b_2.a(_cursor, "size");
      final int _cursorIndexOfLocalUri = b_2.a(_cursor, "localUri");
      final int _cursorIndexOfTimestamp = b_2.a(_cursor, "timestamp");
      final int _cursorIndexOfEndTimestamp = b_2.a(_cursor, "endTimestamp");
      final int _cursorIndexOfBlockCount = b_2.a(_cursor, "blockCount");
      final int _cursorIndexOfEndCause = b_2.a(_cursor, "endCause");
      final int _cursorIndexOfResponseCode = b_2.a(_cursor, "responseCode");
      final int _cursorIndexOfMediaSourceFrom = b_2.a(_cursor, "mediaSourceFrom");
      final int _cursorIndexOfQualityType = b_2.a(_cursor, "qualityType");
      final int _cursorIndexOfAudioSrc = b_2.a(_cursor, "audioSrc");
      final int _cursorIndexOfMediaType = b_2.a(_cursor, "mediaType");
      // The list is pre-sized to the row count, so it never grows while filling and is empty when
      // nothing matches.
      final ArrayList<MediaInfo> _result = new ArrayList<MediaInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaInfo _item;
        final String _tmpSrc;
        if (_cursor.isNull(_cursorIndexOfSrc)) {
          _tmpSrc = null;
        } else {
          _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        // duration, size, timestamp, endTimestamp, blockCount and mediaType are primitives and are
        // read without a null check; only the nullable fields go through isNull.
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpLocalUri;
        if (_cursor.isNull(_cursorIndexOfLocalUri)) {
          _tmpLocalUri = null;
        } else {
          _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        final int _tmpBlockCount;
        _tmpBlockCount = _cursor.getInt(_cursorIndexOfBlockCount);
        // endCause is kept as Integer so a NULL column stays null instead of turning into 0.
        final Integer _tmpEndCause;
        if (_cursor.isNull(_cursorIndexOfEndCause)) {
          _tmpEndCause = null;
        } else {
          _tmpEndCause = _cursor.getInt(_cursorIndexOfEndCause);
        }
        // responseCode is an Integer for the same reason: a missing code stays distinct from a
        // code of 0.
        final Integer _tmpResponseCode;
        if (_cursor.isNull(_cursorIndexOfResponseCode)) {
          _tmpResponseCode = null;
        } else {
          _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
        }
        final String _tmpMediaSourceFrom;
        if (_cursor.isNull(_cursorIndexOfMediaSourceFrom)) {
          _tmpMediaSourceFrom = null;
        } else {
          _tmpMediaSourceFrom = _cursor.getString(_cursorIndexOfMediaSourceFrom);
        }
        final String _tmpQualityType;
        if (_cursor.isNull(_cursorIndexOfQualityType)) {
          _tmpQualityType = null;
        } else {
          _tmpQualityType = _cursor.getString(_cursorIndexOfQualityType);
        }
        final String _tmpAudioSrc;
        if (_cursor.isNull(_cursorIndexOfAudioSrc)) {
          _tmpAudioSrc = null;
        } else {
          _tmpAudioSrc = _cursor.getString(_cursorIndexOfAudioSrc);
        }
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item = new MediaInfo(_tmpSrc,_tmpSource,_tmpTitle,_tmpThumbnail,_tmpDuration,_tmpSize,_tmpLocalUri,_tmpTimestamp,_tmpEndTimestamp,_tmpBlockCount,_tmpEndCause,_tmpResponseCode,_tmpMediaSourceFrom,_tmpQualityType,_tmpAudioSrc,_tmpMediaType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so the cursor is closed and the statement released even
      // if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<MediaInfo> getAll() {
    // The newest timestamp comes first; rows with equal timestamps have no defined order.
    final String _sql = "SELECT * from media_info ORDER BY timestamp DESC";
    // No placeholders, so the argument count is 0.
    final f0_2 _statement = f0_2.c(0, _sql);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement);
    try {
      final int _cursorIndexOfSrc = b_2.a(_cursor, "src");
      final int _cursorIndexOfSource = b_2.a(_cursor, "source");
      final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
      final int _cursorIndexOfThumbnail = b_2.a(_cursor, "thumbnail");
      final int _cursorIndexOfDuration = b_2.a(_cursor, "duration");
      final int _cursorIndexOfSize = b_2.a(_cursor, "size");
      final int _cursorIndexOfLocalUri = b_2.a(_cursor, "localUri");
      final int _cursorIndexOfTimestamp = b_2.a(_cursor, "timestamp");
      final int _cursorIndexOfEndTimestamp = b_2.a(_cursor, "endTimestamp");
      final int _cursorIndexOfBlockCount = b_2.a(_cursor, "blockCount");
      final int _cursorIndexOfEndCause = b_2.a(_cursor, "endCause");
      final int _cursorIndexOfResponseCode = b_2.a(_cursor, "responseCode");
      final int _cursorIndexOfMediaSourceFrom = b_2.a(_cursor, "mediaSourceFrom");
      final int _cursorIndexOfQualityType = b_2.a(_cursor, "qualityType");
      final int _cursorIndexOfAudioSrc = b_2.a(_cursor, "audioSrc");
      final int _cursorIndexOfMediaType = b_2.a(_cursor, "mediaType");
      final ArrayList<MediaInfo> _result = new ArrayList<MediaInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaInfo _item;
        final String _tmpSrc;
        if (_cursor.isNull(_cursorIndexOfSrc)) {
          _tmpSrc = null;
        } else {
          _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpLocalUri;
        if (_cursor.isNull(_cursorIndexOfLocalUri)) {
          _tmpLocalUri = null;
        } else {
          _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        final int _tmpBlockCount;
        _tmpBlockCount = _cursor.getInt(_cursorIndexOfBlockCount);
        final Integer _tmpEndCause;
        if (_cursor.isNull(_cursorIndexOfEndCause)) {
          _tmpEndCause = null;
        } else {
          _tmpEndCause = _cursor.getInt(_cursorIndexOfEndCause);
        }
        final Integer _tmpResponseCode;
        if (_cursor.isNull(_cursorIndexOfResponseCode)) {
          _tmpResponseCode = null;
        } else {
          _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
        }
        final String _tmpMediaSourceFrom;
        if (_cursor.isNull(_cursorIndexOfMediaSourceFrom)) {
          _tmpMediaSourceFrom = null;
        } else {
          _tmpMediaSourceFrom = _cursor.getString(_cursorIndexOfMediaSourceFrom);
        }
        final String _tmpQualityType;
        if (_cursor.isNull(_cursorIndexOfQualityType)) {
          _tmpQualityType = null;
        } else {
          _tmpQualityType = _cursor.getString(_cursorIndexOfQualityType);
        }
        final String _tmpAudioSrc;
        if (_cursor.isNull(_cursorIndexOfAudioSrc)) {
          _tmpAudioSrc = null;
        } else {
          _tmpAudioSrc = _cursor.getString(_cursorIndexOfAudioSrc);
        }
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item = new MediaInfo(_tmpSrc,_tmpSource,_tmpTitle,_tmpThumbnail,_tmpDuration,_tmpSize,_tmpLocalUri,_tmpTimestamp,_tmpEndTimestamp,_tmpBlockCount,_tmpEndCause,_tmpResponseCode,_tmpMediaSourceFrom,_tmpQualityType,_tmpAudioSrc,_tmpMediaType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final MediaInfo mediaInfo) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfMediaInfo.e(mediaInfo);
      __db.k();
    } finally {
      __db.i();
    }
  }
}
