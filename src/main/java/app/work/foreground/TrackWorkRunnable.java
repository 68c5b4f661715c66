/*
 * Looks up a WorkSpec by id in the WorkDatabase. If one exists and its b() check passes, it
 * records the spec in the tracker's collections under the tracker's lock.
 */
package app.work.foreground;

import androidx.work.impl.WorkDatabase;

import workspec.WorkSpec;
import workspec.WorkSpecDao;
import workspec.WorkSpecDaoImpl;

public final class TrackWorkRunnable implements Runnable {
    public final androidx.work.impl.foreground.a_2 tracker;
    public final WorkDatabase database;
    public final String workSpecId;

    public TrackWorkRunnable(androidx.work.impl.foreground.a_2 tracker, WorkDatabase database, String workSpecId) {
        this.tracker = tracker;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpecDao workSpecDao = this.database.r();
        String id = this.workSpecId;
        WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).i(id);
        // A missing spec, or one whose b() returns false, leaves the tracker untouched.
        if (workSpec != null && workSpec.b()) {
            // The map put, the set add and A.c(z) all happen inside one synchronized block on
            // tracker.v, so A.c is handed z with this spec already in it.
            synchronized (this.tracker.v) {
                this.tracker.y.put(this.workSpecId, workSpec);
                this.tracker.z.add(workSpec);
                androidx.work.impl.foreground.a_2 tracker = this.tracker;
                tracker.A.c(tracker.z);
            }
        }
    }
}
