/*
 * Binds a CacheInfo to an INSERT OR REPLACE statement for cache_info, so a new row that clashes
 * with a unique constraint replaces the existing row instead of failing. The DAO calls it inside
 * its own transaction.
 */
package app.cache;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synerix.android.direct.cache.db.CacheInfo;

public final class CacheInfoInsertAdapter extends EntityInsertionAdapter<CacheInfo> {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `cache_info` (`link`,`type`,`localUri`,`endCause`) VALUES (?,?,?,?)";
    }

    /**
     * Placeholders are 1-based and follow the query's column order: link, type, localUri,
     * endCause. Each null field binds SQL NULL instead of a value.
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
            // endCause is widened to long because statements take integers as long, so 7 binds as
            // 7L.
            statement.bindLong(4, num.intValue());
        }
    }

    public CacheInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
