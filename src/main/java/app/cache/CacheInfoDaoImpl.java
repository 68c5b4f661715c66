package app.cache;

import android.database.Cursor;

import java.util.concurrent.atomic.AtomicBoolean;

import room.RoomDatabase;
import room.RoomSQLiteQuery;
import roomutil.CursorUtil;
import roomutil.DBUtil;

/**
 * Room data access for the cache_info table, keyed by link.
 */
public final class CacheInfoDaoImpl implements CacheDao {
    public final RoomDatabase database;
    public final CacheInfoInsertAdapter insertAdapter;
    public final CacheInfoUpdateAdapter updateAdapter;

    public CacheInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheInfoInsertAdapter(database);
        // This flag is created but never stored.
        new AtomicBoolean(false);
        this.updateAdapter = new CacheInfoUpdateAdapter(database);
    }

    @Override
    public final void insert(CacheEntry cacheEntry) {
        RoomDatabase database = this.database;
        // Every write runs inside a transaction that is always ended in the finally block; it
        // commits only if k() was reached, so an adapter exception rolls the write back.
        database.b();
        database.c();
        try {
            this.insertAdapter.e(cacheEntry);
            database.k();
        } finally {
            database.i();
        }
    }

    @Override
    public final void update(CacheEntry cacheEntry) {
        RoomDatabase database = this.database;
        database.b();
        database.c();
        try {
            this.updateAdapter.e(cacheEntry);
            database.k();
        } finally {
            database.i();
        }
    }

    @Override
    public final CacheEntry findByLink(String link) {
        // Returns the first row for the link, or null when there is none; each column keeps SQL
        // NULL as a Java null.
        RoomSQLiteQuery query = RoomSQLiteQuery.c(1, "SELECT * from cache_info WHERE link=?");
        query.t(1, link);
        RoomDatabase database = this.database;
        database.b();
        Cursor cursor = DBUtil.b(database, query);
        try {
            int linkIndex = CursorUtil.a(cursor, "link");
            int typeIndex = CursorUtil.a(cursor, "type");
            int localUriIndex = CursorUtil.a(cursor, "localUri");
            int endCauseIndex = CursorUtil.a(cursor, "endCause");
            // A missing endCause stays null rather than becoming 0.
            CacheEntry cacheEntry = cursor.moveToFirst() ? new CacheEntry(cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.isNull(localUriIndex) ? null : cursor.getString(localUriIndex), cursor.isNull(endCauseIndex) ? null : Integer.valueOf(cursor.getInt(endCauseIndex))) : null;
            return cacheEntry;
        } finally {
            // Cursor and query are released even when reading throws.
            cursor.close();
            query.release();
        }
    }
}
