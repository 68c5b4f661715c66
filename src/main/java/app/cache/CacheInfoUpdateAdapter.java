/*
 * Binds a CacheInfo to an UPDATE that rewrites all four cache_info columns of the row whose link
 * equals the entry's link; the DAO runs it inside a transaction. OR ABORT makes a constraint
 * violation fail the statement and undo its changes.
 */
package app.cache;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synerix.android.direct.cache.db.CacheInfo;

public final class CacheInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<CacheInfo> {
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `cache_info` SET `link` = ?,`type` = ?,`localUri` = ?,`endCause` = ? WHERE `link` = ?";
    }

    /**
     * Placeholders 1 to 4 fill the SET list in column order, and placeholder 5 fills the WHERE
     * clause.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, CacheInfo cacheEntry) {
        String str = cacheEntry.link;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = cacheEntry.type;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = cacheEntry.localUri;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        Integer num = cacheEntry.endCause;
        if (num == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, num.intValue());
        }
        // The link is read again for the WHERE key, so this update never changes a row's link. A
        // null link binds NULL, and link = NULL matches no row, so nothing is updated.
        String link = cacheEntry.link;
        if (link == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, link);
        }
    }

    public CacheInfoUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
