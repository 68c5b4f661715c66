/*
 * Moves a work item to the foreground once its settable result is ready. Unless that result
 * already holds a failure, it reads the work's stored state, tells the processor to start
 * foreground for the work id, and starts a service with an intent built for that work. The result
 * is then set to null, and any throwable in these steps is stored in the result instead.
 */
package work.update;

import android.content.Context;
import android.content.Intent;

import processing.Processor;

import workspec.WorkSpecDaoImpl;

import java.util.UUID;

public final class WorkForegroundRunnable implements Runnable {
    public final Context mContext;
    public final androidx.work.h_2 mForegroundInfo;
    public final WorkForegroundUpdater mWorkForegroundUpdater;
    public final futures.SettableResult mFuture;
    public final UUID mWorkId;

    public WorkForegroundRunnable(WorkForegroundUpdater workForegroundUpdater, futures.SettableResult settableResult, UUID uuid, androidx.work.h_2 foregroundInfo, Context context) {
        this.mWorkForegroundUpdater = workForegroundUpdater;
        this.mFuture = settableResult;
        this.mWorkId = uuid;
        this.mForegroundInfo = foregroundInfo;
        this.mContext = context;
    }

    @Override
    public final void run() {
        try {
            Object future = this.mFuture.value;
            boolean failure = future instanceof futures.AbstractResult.Failure;
            if (!failure) {
                final String string = this.mWorkId.toString();
                // The state is looked up by the work id string. A null state, or one whose e() is
                // true, raises the exception below instead of starting foreground.
                androidx.work.s_2 state = ((WorkSpecDaoImpl) this.mWorkForegroundUpdater.workSpecDao).getState(string);
                if (state == null || state.e()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                ((Processor) this.mWorkForegroundUpdater.foregroundProcessor).startForeground(string, this.mForegroundInfo);
                final Intent intent = androidx.work.impl.foreground.a_2.a(this.mContext, string, this.mForegroundInfo);
                this.mContext.startService(intent);
            }
            this.mFuture.set(null);
        }
        catch (Throwable th) {
            this.mFuture.setException(th);
        }
    }
}
