package app.cache;

import room.EntityInsertionAdapter;
import room.RoomDatabase;
import sqlite.SupportSQLiteStatement;

/**
 * Binds a cache entry to an insert statement for cache_info.
 */
public final class CacheInfoInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String b() {
        // OR REPLACE means inserting an existing link overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `cache_info` (`link`,`type`,`localUri`,`endCause`) VALUES (?,?,?,?)";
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
    }

    public CacheInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
