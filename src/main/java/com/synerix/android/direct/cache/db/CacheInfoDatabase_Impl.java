/*
 * Opens a single-table SQLite store through Room and hands out one shared DAO for it. The table,
 * cache_info, is keyed by link. createOpenHelper supplies a RoomOpenHelper delegate that creates,
 * drops, validates and opens the schema at version 1, and passes two identity hashes for Room to
 * compare with the one stored in room_master_table. onOpen saves the database handle and starts
 * the invalidation tracker before any registered callback runs. clearAllTables empties the table
 * in a transaction, then checkpoints and vacuums the file. getCacheInfoDao builds the DAO lazily
 * with double-checked locking.
 */
package com.synerix.android.direct.cache.db;

import android.content.Context;

import app.cache.CacheDao;
import app.cache.CacheInfoDaoImpl;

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

public final class CacheInfoDatabase_Impl extends CacheInfoDatabase {
    /**
     * Holds the one DAO instance. It is volatile so that the unlocked null check in
     * getCacheInfoDao sees a fully built object published by another thread.
     */
    public volatile CacheInfoDaoImpl cacheInfoDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version handed to Room. A file at another version goes through
        // Room's migration path, and getAutoMigrations adds no migrations to it.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // link is the primary key, so two rows can never share a link. type must be
                // present, while localUri and endCause may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cache_info` (`link` TEXT NOT NULL, `type` TEXT NOT NULL, `localUri` TEXT, `endCause` INTEGER, PRIMARY KEY(`link`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 keeps the identity hash that later opens compare with the hash passed to
                // RoomOpenHelper. If the two differ, Room treats the schema as changed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbec7efd6cd1d3f99384ec52650d49af')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the table and its rows; the callbacks in `mCallbacks` get no call beyond
                // `getClass()`, which only fails if an entry is null.
                _db.execSQL("DROP TABLE IF EXISTS `cache_info`");
                if (CacheInfoDatabase_Impl.this.mCallbacks != null) {
                    int _size = CacheInfoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CacheInfoDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file. Each callback is only touched through
                // getClass, so no callback-specific work happens on creation.
                if (CacheInfoDatabase_Impl.this.mCallbacks != null) {
                    int _size = CacheInfoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CacheInfoDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored first so that the tracker set up on the next line and the
                // callbacks below all work against this database. The callbacks receive onOpen in
                // list order.
                mDatabase = _db;
                CacheInfoDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (CacheInfoDatabase_Impl.this.mCallbacks != null) {
                    int _size = CacheInfoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CacheInfoDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
                // After a migration, any FTS sync triggers are dropped. This schema declares no
                // FTS table of its own.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Rebuilds the expected shape of cache_info and compares it with the shape
                // TableInfo reads from the file. A mismatch fails the open with a message showing
                // both shapes, for example when endCause is missing or link is not the primary
                // key.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                // The arguments are the name, the SQL type, the not-null flag, the primary-key
                // position and the default. link is at position 1 and the other columns at 0,
                // which matches the CREATE statement.
                hashMap.put("link", new TableInfo.Column("link", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("endCause", new TableInfo.Column("endCause", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo infoRemote = new TableInfo("cache_info", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo infoExisting = TableInfo.read(_db, "cache_info");
                if (!infoRemote.equals(infoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cache_info(com.synerix.android.direct.cache.db.CacheInfo).\n Expected:\n" + infoRemote + "\n Found:\n" + infoExisting);
                }
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, "cbec7efd6cd1d3f99384ec52650d49af", "a8cb08258ca7fdb9a43b1ba2365b4ede");
        Context context = config.context;
        // Checked before the factory is called, so a configuration without a context never reaches
        // the helper factory.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration sqlConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public final void clearAllTables() {
        // The method does blocking disk work, and this call throws if it is made on the main
        // thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cache_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Because it sits in finally, the FULL checkpoint runs even if the DELETE failed. It
            // writes the write-ahead log back into the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. It is therefore skipped when
            // clearAllTables is called while an outer transaction is still open on this
            // connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are registered, so cache_info is the only table whose changes
        // reach observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "cache_info");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Version 1 has no automatic migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        // The DAO is listed with an empty list, so Room requires no type converter to be supplied
        // for it.
        map.put(CacheDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final CacheDao getCacheInfoDao() {
        CacheInfoDaoImpl _res;
        // This fast path takes no lock. Inside the lock the field is checked again, so two threads
        // that both pass this check still end up sharing a single DAO.
        if (this.cacheInfoDao != null) {
            return this.cacheInfoDao;
        }
        synchronized (this) {
            if (this.cacheInfoDao == null) {
                this.cacheInfoDao = new CacheInfoDaoImpl(this);
            }
            _res = this.cacheInfoDao;
        }
        return _res;
    }
}
