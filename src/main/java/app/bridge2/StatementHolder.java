/*
 * Caches one compiled statement per holder for the query that subclasses supply through
 * createQuery. acquire hands the cached statement to whichever caller wins the inUse flag,
 * compiling it on first use. release must be called with the statement that acquire returned to
 * free it for the next caller.
 */
package app.bridge2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StatementHolder {

    public final BaseDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile sqlite.Statement statement;

    public StatementHolder(BaseDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    // Hands out the cached statement unless another caller holds it
    public final sqlite.Statement acquire() {
        this.database.checkAccess();

        final sqlite.Statement usingStatement;

        // A caller that loses the flag gets a freshly compiled statement of its own, which release
        // later ignores because it is not the cached one.
        if (this.inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                final String query = this.createQuery();
                this.database.checkAccess();
                this.database.checkWriteAccess();
                final sqlite.Database db = this.database.openHelper.getWritableDatabase();
                this.statement = db.compileStatement(query);
            }
            usingStatement = this.statement;
        } else {
            final String query = this.createQuery();
            this.database.checkAccess();
            this.database.checkWriteAccess();
            final sqlite.Database db = this.database.openHelper.getWritableDatabase();
            usingStatement = db.compileStatement(query);
        }

        return usingStatement;
    }

    public final void release(sqlite.Statement statement) {
        if (statement == this.statement) {
            this.inUse.set(false);
        }
    }
}
