/*
 * Holds a one-shot outcome, either a result or an exception, guarded by its own lock, plus a queue
 * of completion listeners. setResult and setException mark the task complete exactly once and then
 * dispatch the queued listeners outside the lock. A second completion attempt throws
 * IllegalStateException. A task counts as successful when it is complete and its exception is
 * null, so setException(null) leaves it successful with a null result.
 */
package app.tasks;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class Task2<ResultT> {
    public boolean completed;
    public Exception exception;
    public final CompletionListenerQueue<ResultT> listenerQueue = new CompletionListenerQueue<>();
    public final Object lock = new Object();
    public ResultT result;

    public Task2() {
    }

    @Nullable
    public final Exception getException() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.exception;
        }
        return exception;
    }

    /**
     * Throws IllegalStateException while the task is incomplete, and RuntimeExecutionException
     * wrapping the stored exception after a failure.
     */
    public final ResultT getResult() {
        synchronized (this.lock) {
            if (this.completed) {
                Exception exception = this.exception;
                if (exception == null) {
                    ResultT resultT = this.result;
                    return resultT;
                }
                throw new RuntimeExecutionException(exception);
            }
            throw new IllegalStateException("Task is not yet complete");
        }
    }

    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed && this.exception == null;
        }
        return z;
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.exception = exception;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listenerQueue.dispatch(this);
    }

    public final void setResult(ResultT resultT) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = resultT;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        this.listenerQueue.dispatch(this);
    }

    /**
     * Dispatches only once the task is complete, so a listener added after completion still runs;
     * before completion the call does nothing.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            if (!this.completed) {
                return;
            }
        }
        this.listenerQueue.dispatch(this);
    }
}
