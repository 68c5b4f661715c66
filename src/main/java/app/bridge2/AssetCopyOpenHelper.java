/*
 * Wraps an SQLite open helper whose writable database is prepared once: getWritableDatabase runs
 * prepare with migration requested on its first call and records that in created.
 * getWritableDatabase and close share the instance lock. copyFromFile refuses every file with an
 * IllegalStateException.
 */
package app.bridge2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;

public final class AssetCopyOpenHelper implements sqlite.OpenHelper, DelegatingHelper {
    public boolean created;
    @Nullable
    public DatabaseConfig configuration;

    public final void prepare(final boolean needsMigration) {
        throw null;
    }

    public final void copyFromFile(File file) throws IOException {
        throw new IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!");
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @RequiresApi(api = 16)
    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @NonNull
    @Override
    public final sqlite.OpenHelper getDelegate() {
        return null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    @Override
    public final synchronized sqlite.Database getWritableDatabase() {
        // created is set only after prepare returns, so if prepare throws, the next call tries to
        // prepare again.
        if (!this.created) {
            this.prepare(true);
            this.created = true;
        }
        throw null;
    }
}
