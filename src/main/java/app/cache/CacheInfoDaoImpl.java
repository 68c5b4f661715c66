/*
 * Persists and reads cache_info rows for CacheInfo entries. insert and update each wrap one
 * adapter call in a Room transaction, and findByLink runs a one-parameter SELECT and maps the
 * first row back into a CacheInfo. The two adapters are built once per DAO from the same database
 * and reused for every write.
 */
package app.cache;

import android.database.Cursor;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.synerix.android.direct.cache.db.CacheInfo;

public final class CacheInfoDaoImpl implements CacheDao {
    public final RoomDatabase database;
    public final CacheInfoInsertAdapter insertAdapter;
    public final CacheInfoUpdateAdapter updateAdapter;

    public CacheInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheInfoInsertAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new CacheInfoUpdateAdapter(database);
    }

    @Override
    public final void insert(CacheInfo cacheEntry) {
        RoomDatabase database = this.database;
        // Room's check throws if the caller is inside a suspending (coroutine) transaction, so
        // this blocking write must be called outside one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.insertAdapter.insert(cacheEntry);
            // The write is committed only once setTransactionSuccessful is reached. If the adapter
            // throws, endTransaction in the finally block rolls the write back and the exception
            // propagates.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void update(CacheInfo cacheEntry) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle runs the UPDATE built by the update adapter. If no row has the entry's link,
            // nothing changes and no exception is thrown.
            this.updateAdapter.handle(cacheEntry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final CacheInfo findByLink(String link) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from cache_info WHERE link=?", 1);
        query.bindString(1, link);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int localUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localUri");
            int endCauseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endCause");
            // Only the first row is read. With no match, moveToFirst is false and the result is
            // null, so findByLink("a") on an empty table returns null. SQL NULL columns stay null,
            // and endCause is boxed, so a stored 0 comes back as 0 rather than null.
            CacheInfo cacheEntry = cursor.moveToFirst() ? new CacheInfo(cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex), cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex), cursor.isNull(localUriIndex) ? null : cursor.getString(localUriIndex), cursor.isNull(endCauseIndex) ? null : Integer.valueOf(cursor.getInt(endCauseIndex))) : null;
            return cacheEntry;
        } finally {
            // The cursor is closed and the pooled query released on every path, including when a
            // column is missing and getColumnIndexOrThrow throws.
            cursor.close();
            query.release();
        }
    }
}
