/*
 * Holds what WorkForegroundRunnable reads: the foreground processor, the work-spec DAO taken from
 * the database once at construction, and a task executor.
 */
package work.update;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import app.work.foreground.ForegroundProcessor;
import executor.TaskExecutor;
import workspec.WorkSpecDao;

public final class WorkForegroundUpdater implements androidx.work.i_2 {
    public final ForegroundProcessor foregroundProcessor;
    /**
     * WorkForegroundRunnable casts this to WorkSpecDaoImpl, so the database must supply that
     * implementation.
     */
    public final WorkSpecDao workSpecDao;
    public final TaskExecutor taskExecutor;

    static {
        androidx.work.m_2.e("WMFgUpdater");
    }

    public WorkForegroundUpdater(@NonNull WorkDatabase workDatabase, @NonNull ForegroundProcessor foregroundProcessor, @NonNull TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.r();
    }
}
