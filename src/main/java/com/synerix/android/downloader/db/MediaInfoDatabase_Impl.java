/*
 * Room implementation of MediaInfoDatabase with one table, media_info, at schema version 5.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table
 * and stamps room_master_table with an identity hash, which Room compares on later opens to detect
 * a changed schema. When the database opens, the delegate stores it, starts the invalidation
 * tracker on media_info and then runs registered callbacks. getMediaInfoDao hands out one shared
 * DAO per database instance, built on first request, and clearAllTables empties the table off the
 * main thread.
 */
package com.synerix.android.downloader.db;

import android.content.Context;

import app.media.db.MediaInfoDao;
import app.media.db.MediaInfoDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediaInfoDatabase_Impl extends MediaInfoDatabase {
      /**
       * Volatile so a DAO assigned under the lock in getMediaInfoDao is seen by threads that read
       * it without taking the lock.
       */
      public volatile MediaInfoDaoImpl _mediaInfoDaoImpl;

      @Override
      protected final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only media_info is observed; with no shadow tables or views both maps stay empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_info");
      }

      @Override
      protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 5 is the schema version this delegate describes; the first hash passed after the
        // delegate must equal the one createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
          @Override
          public final void createAllTables(SupportSQLiteDatabase db) {
            // The NOT NULL and DEFAULT clauses here must agree with the Column entries in
            // onValidateSchema, or a freshly created file would fail validation.
            db.execSQL("CREATE TABLE IF NOT EXISTS `media_info` (`src` TEXT NOT NULL, `source` TEXT, `title` TEXT, `thumbnail` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `localUri` TEXT, `timestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL DEFAULT 0, `blockCount` INTEGER NOT NULL, `endCause` INTEGER, `responseCode` INTEGER DEFAULT 0, `mediaSourceFrom` TEXT, `qualityType` TEXT, `audioSrc` TEXT, `mediaType` INTEGER NOT NULL DEFAULT 0, `author` TEXT, PRIMARY KEY(`src`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Fixed row id 42 stores the identity hash; INSERT OR REPLACE keeps a single row when
            // the tables are created again.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56a54a86523d327a0c01b7e7ab5443ea')");
          }

          @Override
          public final void dropAllTables(SupportSQLiteDatabase db) {
            // Only media_info is dropped; room_master_table stays, and its hash row is overwritten
            // whenever createAllTables runs again.
            db.execSQL("DROP TABLE IF EXISTS `media_info`");
          }

          @Override
          public final void onCreate(SupportSQLiteDatabase db) {
          }

          @Override
          public final void onOpen(SupportSQLiteDatabase db) {
            // Assigned before the tracker and callbacks run so both can already use the open
            // database.
            mDatabase = db;
            MediaInfoDatabase_Impl.this.internalInitInvalidationTracker(db);
            // mCallbacks may be null, so the loop is skipped in that case; callbacks run in list
            // order.
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onOpen(db);
              }
            }
          }

          @Override
          public final void onPreMigrate(SupportSQLiteDatabase db) {
          }

          @Override
          public final void onPostMigrate(SupportSQLiteDatabase db) {
            // Runs after migrations and drops any FTS content-sync triggers left in the file.
            DBUtil.dropFtsSyncTriggers(db);
          }

          // Builds the expected TableInfo for media_info and compares it with the one read from
          // the live file; a false result carries both descriptions, so the differing column can
          // be spotted.
          @Override
          public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Seventeen columns, one per column in the CREATE statement; src alone has primary-key
            // position 1, the rest 0.
            final HashMap<String, TableInfo.Column> _columnsMediaInfo = new HashMap<String, TableInfo.Column>(17);
            _columnsMediaInfo.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // Default "0" mirrors DEFAULT 0 in the CREATE statement; e.g. a migration adding
            // endTimestamp as INTEGER NOT NULL without that default would make the two TableInfo
            // objects unequal and fail validation.
            _columnsMediaInfo.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("blockCount", new TableInfo.Column("blockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("endCause", new TableInfo.Column("endCause", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("responseCode", new TableInfo.Column("responseCode", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("mediaSourceFrom", new TableInfo.Column("mediaSourceFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("qualityType", new TableInfo.Column("qualityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("audioSrc", new TableInfo.Column("audioSrc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
            _columnsMediaInfo.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // No foreign keys or indices are expected, so a migration that adds an index to
            // media_info would fail validation.
            final HashSet _foreignKeysMediaInfo = new HashSet(0);
            final HashSet _indicesMediaInfo = new HashSet(0);
            final TableInfo _infoMediaInfo = new TableInfo("media_info", _columnsMediaInfo, _foreignKeysMediaInfo, _indicesMediaInfo);
            // Reads the table's current columns, foreign keys and indices from the database file.
            final TableInfo _existingMediaInfo = TableInfo.read(db, "media_info");
            if (! _infoMediaInfo.equals(_existingMediaInfo)) {
              return new RoomOpenHelper.ValidationResult(false, "media_info(app.media.db.MediaInfo).\n"
                      + " Expected:\n" + _infoMediaInfo + "\n"
                      + " Found:\n" + _existingMediaInfo);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "56a54a86523d327a0c01b7e7ab5443ea", "79301946dd454932540ea3b226080937");
        final Context _context = config.context;
        if (_context == null) {
          throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _db = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _db;
      }

      @Override
      public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations; the manual ones 1 to 5 are added by MediaInfoDatabase.getInstance.
        return Arrays.asList();
      }

      @Override
      public final void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed in the
        // configuration.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
          // The DELETE runs in a transaction; endTransaction in finally closes it whether or not
          // the delete throws, and without setTransactionSuccessful the delete is rolled back.
          super.beginTransaction();
          _db.execSQL("DELETE FROM `media_info`");
          super.setTransactionSuccessful();
        } finally {
          super.endTransaction();
          // Checkpointing the write-ahead log first moves its pages into the main file so VACUUM
          // can shrink it; VACUUM is skipped while an outer transaction is open because SQLite
          // refuses VACUUM inside one.
          _db.query("PRAGMA wal_checkpoint(FULL)").close();
          if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
          }
        }
      }

      @Override
      public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
      }

      @Override
      protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is registered with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(MediaInfoDao.class, Collections.emptyList());
        return _typeConvertersMap;
      }

      @Override
      public final MediaInfoDao getMediaInfoDao() {
        // Fast path without locking once the DAO exists.
        if (_mediaInfoDaoImpl != null) {
          return _mediaInfoDaoImpl;
        } else {
          synchronized(this) {
            // Rechecked under the lock so two threads that both saw null still create just one
            // DAO; e.g. thread A builds it, thread B then finds it set and returns the same
            // instance.
            if(_mediaInfoDaoImpl == null) {
              _mediaInfoDaoImpl = new MediaInfoDaoImpl(MediaInfoDatabase_Impl.this);
            }
            return _mediaInfoDaoImpl;
          }
        }
      }
    }
