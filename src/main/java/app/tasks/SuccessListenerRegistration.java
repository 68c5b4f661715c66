/*
 * Wraps a success listener so it fires only when the completed task succeeded, and hands the call
 * to the given executor inside a SuccessRunnable.
 */
package app.tasks;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class SuccessListenerRegistration<ResultT> implements OnCompleteListener<ResultT> {
    public final Executor executor;
    public final Object lock = new Object();
    @Nullable
    public final OnSuccessListener2<? super ResultT> successListener;

    public SuccessListenerRegistration(Executor executor, OnSuccessListener2<? super ResultT> onSuccessListener2) {
        this.executor = executor;
        this.successListener = onSuccessListener2;
    }

    @Override
    public final void onComplete(Task2<ResultT> task2) {
        // Failed tasks fall through without scheduling anything.
        if (task2.isSuccessful()) {
            synchronized (this.lock) {
                if (this.successListener == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessRunnable(this, task2));
        }
    }
}
