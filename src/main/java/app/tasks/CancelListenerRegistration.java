/*
 * Registers a callback that runs on every task completion, whether it succeeded or failed. The
 * callback is handed to the executor through a CancelRunnable, so onComplete returns without
 * waiting for it.
 */
package app.tasks;

import androidx.annotation.Nullable;

import callbacks.CompletionCallback;

import java.util.concurrent.Executor;

public final class CancelListenerRegistration<ResultT> implements OnCompleteListener<ResultT> {
    @Nullable
    public final CompletionCallback cancelListener;
    public final Executor executor;
    public final Object lock = new Object();

    public CancelListenerRegistration(MainThreadExecutor mainThreadExecutor, CompletionCallback callback) {
        this.executor = mainThreadExecutor;
        this.cancelListener = callback;
    }

    @Override
    public final void onComplete(Task2<ResultT> task2) {
        synchronized (this.lock) {
            // A null callback means nothing is scheduled at all.
            if (this.cancelListener == null) {
                return;
            }
        }
        this.executor.execute(new CancelRunnable(this, task2));
    }
}
