/*
 * Wraps a failure listener so it fires only for tasks that finished without succeeding, and hands
 * the call to the given executor inside a FailureRunnable.
 */
package app.tasks;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import dispatch.FailureRunnable;

public final class FailureListenerRegistration<ResultT> implements OnCompleteListener<ResultT> {
    @Nullable
    public final OnFailureListener failureListener;
    public final Executor executor;
    public final Object lock = new Object();

    public FailureListenerRegistration(Executor executor, OnFailureListener onFailureListener) {
        this.executor = executor;
        this.failureListener = onFailureListener;
    }

    @Override
    public final void onComplete(Task2<ResultT> task2) {
        // Successful tasks are ignored; dispatch only runs after completion, so reaching the next
        // step means an exception was set.
        if (task2.isSuccessful()) {
            return;
        }
        synchronized (this.lock) {
            if (this.failureListener == null) {
                return;
            }
        }
        this.executor.execute(new FailureRunnable(this, task2));
    }
}
