package com.synerix.android.direct.cache.db;

import android.content.Context;

import app.cache.CacheDao;
import app.cache.CacheInfoDaoImpl;

import f4.e0_2;
import f4.j_2;
import f4.p_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheInfoDatabase_Impl extends CacheInfoDatabase {
    public volatile CacheInfoDaoImpl cacheInfoDao;

    @Override
    public final j4.c_2 e(j_2 config) {
        e0_2 _openCallback = new e0_2(config, new e0_2.a_2(1) {
            @Override
            public final void a(k4.a_2 _db) {
                // Creates the one entity table; `link` is the primary key, so each link holds at
                // most one row and `type` can never be null.
                _db.D("CREATE TABLE IF NOT EXISTS `cache_info` (`link` TEXT NOT NULL, `type` TEXT NOT NULL, `localUri` TEXT, `endCause` INTEGER, PRIMARY KEY(`link`))");
                _db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored here must equal the first hash passed to the callback
                // below; if the schema changes without the hash changing, an existing database is
                // accepted as current.
                _db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbec7efd6cd1d3f99384ec52650d49af')");
            }

            @Override
            public final void b(k4.a_2 _db) {
                // Drops the table and its rows; the callbacks in `f` get no call beyond
                // `getClass()`, which only fails if an entry is null.
                _db.D("DROP TABLE IF EXISTS `cache_info`");
                if (CacheInfoDatabase_Impl.this.f != null) {
                    int _size = CacheInfoDatabase_Impl.this.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CacheInfoDatabase_Impl.this.f.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                if (CacheInfoDatabase_Impl.this.f != null) {
                    int _size = CacheInfoDatabase_Impl.this.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CacheInfoDatabase_Impl.this.f.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void d(k4.a_2 _db) {
                // The opened handle is kept on the database before `j` and the callbacks run, so
                // the code they trigger sees a live connection.
                CacheInfoDatabase_Impl.this.a = _db;
                CacheInfoDatabase_Impl.this.j(_db);
                if (CacheInfoDatabase_Impl.this.f != null) {
                    int _size = CacheInfoDatabase_Impl.this.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CacheInfoDatabase_Impl.this.f.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(k4.a_2 _db) {
                h4.c_2.a(_db);
            }

            @Override
            public final e0_2.b_2 g(k4.a_2 _db) {
                // Expected columns for `cache_info`; `link` alone has a primary-key position of 1,
                // and the others have 0.
                HashMap hashMap = new HashMap(4);
                hashMap.put("link", new h4.d_2.a_2(1, "link", "TEXT", (String) null, true, 1));
                hashMap.put("type", new h4.d_2.a_2(0, "type", "TEXT", (String) null, true, 1));
                hashMap.put("localUri", new h4.d_2.a_2(0, "localUri", "TEXT", (String) null, false, 1));
                hashMap.put("endCause", new h4.d_2.a_2(0, "endCause", "INTEGER", (String) null, false, 1));
                h4.d_2 infoRemote = new h4.d_2("cache_info", hashMap, new HashSet(0), new HashSet(0));
                h4.d_2 infoExisting = h4.d_2.a(_db, "cache_info");
                // Any difference in columns, types, nullability, keys or indices between the
                // expected and the on-disk table fails validation, and the returned message shows
                // both sides.
                if (!infoRemote.equals(infoExisting)) {
                    return new e0_2.b_2(false, "cache_info(com.synerix.android.direct.cache.db.CacheInfo).\n Expected:\n" + infoRemote + "\n Found:\n" + infoExisting);
                }
                return new e0_2.b_2(true, (String) null);
            }
        }, "cbec7efd6cd1d3f99384ec52650d49af", "a8cb08258ca7fdb9a43b1ba2365b4ede");
        Context context = config.b;
        // The open helper cannot be built without a context, so a null context fails here, before
        // any file is opened.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        j4.c_2.b_2 sqlConfig = new j4.c_2.b_2(context, config.c, _openCallback, false);
        return config.a.a(sqlConfig);
    }

    @Override
    public final p_2 d() {
        return new p_2(this, new HashMap(0), new HashMap(0), "cache_info");
    }

    @Override
    public final List<g4.b_2> f() {
        return Arrays.asList(new g4.b_2[0]);
    }

    @Override
    public final Set<Class<? extends g4.a_2>> g() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(CacheDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final CacheDao getCacheInfoDao() {
        CacheInfoDaoImpl _res;
        // Double-checked lazy init: the volatile field lets the fast path skip the lock, and the
        // locked re-check ensures at most one DAO per database instance.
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
