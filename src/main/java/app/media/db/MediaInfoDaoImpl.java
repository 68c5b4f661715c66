/*
 * Persists and reads MediaInfo records in the media_info table of a Room database. The constructor
 * builds insert, update and delete adapters on the same database. Each write method wraps its
 * adapter call in beginTransaction, setTransactionSuccessful and endTransaction, so a thrown
 * exception skips the success mark and the work is rolled back. updateAll reuses one acquired
 * update statement for a whole list inside a single transaction. findBySrc and getAll run a
 * SELECT, look up column positions by name once, and turn each row into a MediaInfo with the same
 * field-by-field mapping, setting author after construction.
 */
package app.media.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class MediaInfoDaoImpl implements MediaInfoDao {
  /**
   * Shared by all three adapters and by every query below; the transaction calls made on it decide
   * whether the adapters' writes are kept.
   */
  public final RoomDatabase __db;

  public final MediaInfoInsertAdapter __insertAdapterOfMediaInfo;

  public final MediaInfoDeleteAdapter __deleteAdapterOfMediaInfo;

  public final MediaInfoUpdateAdapter __updateAdapterOfMediaInfo;

  /**
   * Each adapter gets this same database, so its statements run on the connection and inside the
   * transaction that the methods below open.
   */
  public MediaInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMediaInfo = new MediaInfoInsertAdapter(__db);
    this.__deleteAdapterOfMediaInfo = new MediaInfoDeleteAdapter(__db);
    this.__updateAdapterOfMediaInfo = new MediaInfoUpdateAdapter(__db);
  }

  @Override
  public void insert(final MediaInfo mediaInfo) {
    // Checks that the caller is not inside a suspending transaction; Room throws if it is, before
    // any transaction is begun here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls back, so nothing is written. Because the adapter's query is OR REPLACE, an
      // entity whose unique key already exists replaces that row instead of failing.
      __insertAdapterOfMediaInfo.insert(mediaInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MediaInfo mediaInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE keyed on src. The changed-row count it returns
      // is dropped, so an entity whose src matches no row leaves the table unchanged and raises no
      // error.
      __updateAdapterOfMediaInfo.handle(mediaInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final ArrayList medias) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates every entry through one reused statement.
      final SupportSQLiteStatement statement = __updateAdapterOfMediaInfo.acquire();
      try {
        for (Object entity : medias) {
          // bind sets all 18 positions on every pass, so no value from the previous entry stays on
          // the reused statement.
          __updateAdapterOfMediaInfo.bind(statement, entity);
          // The row count is ignored here too, so entries with no matching src are skipped
          // silently. If two entries share a src, the later one's values are what remain.
          statement.executeUpdateDelete();
        }
      } finally {
        // Hands the statement back to the adapter even when an update throws, so later calls can
        // acquire it again.
        __updateAdapterOfMediaInfo.release(statement);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArrayList<MediaInfo> findBySrc(final String src) {
    // Null binds SQL NULL, and "src IN (NULL)" is never true, so a null argument always returns an
    // empty list.
    final String _sql = "SELECT * FROM media_info WHERE src IN (?)";
    // Takes a pooled query object with one argument slot; release in the finally block returns it
    // to the pool, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument positions are 1-based, matching the single ? in the SQL.
    int _argIndex = 1;
    if (src == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, src);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor and null passes no cancellation signal, so
    // rows are read straight from the database cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name once, before the loop, because SELECT * returns columns in
      // table order. A missing column throws IllegalArgumentException, and the finally block still
      // closes the cursor and releases the statement.
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCount");
      final int _cursorIndexOfEndCause = CursorUtil.getColumnIndexOrThrow(_cursor, "endCause");
      final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "responseCode");
      final int _cursorIndexOfMediaSourceFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaSourceFrom");
      final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
      final int _cursorIndexOfAudioSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "audioSrc");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      // Sized from the row count; zero rows give an empty list, never null.
      final ArrayList<MediaInfo> _result = new ArrayList<MediaInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaInfo _item;
        final String _tmpSrc;
        // Text and Integer columns are checked with isNull first, so a stored NULL becomes a Java
        // null.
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
        // duration, size, timestamp, endTimestamp, blockCount and mediaType are read into
        // primitives with no null check, so a NULL in these columns cannot come back as null.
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
        // Boxed so that a NULL endCause or responseCode stays distinguishable from a stored 0.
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
        // Arguments follow the constructor's parameter order, not the column order, and author is
        // not among them; the setter below fills it.
        _item = new MediaInfo(_tmpSrc,_tmpSource,_tmpTitle,_tmpThumbnail,_tmpDuration,_tmpSize,_tmpLocalUri,_tmpTimestamp,_tmpEndTimestamp,_tmpBlockCount,_tmpEndCause,_tmpResponseCode,_tmpMediaSourceFrom,_tmpQualityType,_tmpAudioSrc,_tmpMediaType);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even when mapping throws. The returned
      // list holds only values already read, so nothing refers to the cursor afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<MediaInfo> getAll() {
    // No WHERE clause, so every row is loaded into memory at once; an empty table gives an empty
    // list.
    final String _sql = "SELECT * FROM media_info";
    // Zero argument slots, because this SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and row mapping as findBySrc; a change to MediaInfo's columns or
      // constructor has to be made in both methods.
      final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCount");
      final int _cursorIndexOfEndCause = CursorUtil.getColumnIndexOrThrow(_cursor, "endCause");
      final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "responseCode");
      final int _cursorIndexOfMediaSourceFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaSourceFrom");
      final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
      final int _cursorIndexOfAudioSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "audioSrc");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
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
        // Same constructor argument order as in findBySrc, with author again set afterwards by its
        // setter.
        _item = new MediaInfo(_tmpSrc,_tmpSource,_tmpTitle,_tmpThumbnail,_tmpDuration,_tmpSize,_tmpLocalUri,_tmpTimestamp,_tmpEndTimestamp,_tmpBlockCount,_tmpEndCause,_tmpResponseCode,_tmpMediaSourceFrom,_tmpQualityType,_tmpAudioSrc,_tmpMediaType);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit path, so the pooled statement is reused only after the cursor over it
      // is closed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final MediaInfo mediaInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only src. A null src binds NULL, and "src = NULL" matches nothing, so such an
      // entity deletes no row while the transaction still commits.
      __deleteAdapterOfMediaInfo.handle(mediaInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
