package app.cache;

import room.EntityDeletionOrUpdateAdapter;
import room.RoomDatabase;
import sqlite.SupportSQLiteStatement;

/**
 * Binds a cache entry to an update of the row matching its link.
 */
public final class CacheInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String b() {
        // OR ABORT makes a constraint violation fail the statement and roll back its changes.
        return "UPDATE OR ABORT `cache_info` SET `link` = ?,`type` = ?,`localUri` = ?,`endCause` = ? WHERE `link` = ?";
    }

    @Override
    public final void d(SupportSQLiteStatement statement, Object obj) {
        CacheEntry cacheEntry = (CacheEntry) obj;
        String str = cacheEntry.link;
        if (str == null) {
            statement.d0(1);
        } else {
            statement.t(1, str);
        }
        String str2 = cacheEntry.type;
        if (str2 == null) {
            statement.d0(2);
        } else {
            statement.t(2, str2);
        }
        String str3 = cacheEntry.localUri;
        if (str3 == null) {
            statement.d0(3);
        } else {
            statement.t(3, str3);
        }
        Integer num = cacheEntry.endCause;
        if (num == null) {
            statement.d0(4);
        } else {
            statement.v(4, num.intValue());
        }
        // Parameter 5 is the WHERE key and reuses the link, so this update can never change a
        // row's link; an entry whose link is not stored matches no row.
        String link = cacheEntry.link;
        if (link == null) {
            statement.d0(5);
        } else {
            statement.t(5, link);
        }
    }

    public CacheInfoUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
