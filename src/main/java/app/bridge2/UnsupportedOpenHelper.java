/*
 * Provides an open helper, a database and a statement whose shown methods all throw instead of
 * doing work, apart from getDelegate, which returns null. NullStatement declares no members of its
 * own.
 */
package app.bridge2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

public final class UnsupportedOpenHelper implements sqlite.OpenHelper, DelegatingHelper {
    @NonNull
    @RequiresApi(api = 24)
    @Override
    public final sqlite.Database getWritableDatabase() {
        throw null;
    }

    @NonNull
    @Override
    public final sqlite.OpenHelper getDelegate() {
        return null;
    }

    @Nullable
    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @RequiresApi(api = 16)
    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }

    public static final class NullDatabase implements sqlite.Database {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }

    public static final class NullStatement implements sqlite.Statement {
    }
}
