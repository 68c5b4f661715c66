/*
 * Stores a WorkDatabase and a TaskExecutor given at construction, with no further logic. TAG is
 * computed once, when the class loads.
 */
package work.update;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import executor.TaskExecutor;

public final class WorkProgressUpdater implements androidx.work.r_2 {
    public static final String TAG = androidx.work.m_2.e("WorkProgressUpdater");
    public final TaskExecutor taskExecutor;
    public final WorkDatabase workDatabase;

    public WorkProgressUpdater(@NonNull WorkDatabase workDatabase, @NonNull TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }

}
