/*
 * Runs the registration's completion callback on the executor's thread, holding the registration's
 * lock for the duration of the call.
 */
package app.tasks;

import callbacks.CompletionCallback;

public final class CancelRunnable implements Runnable {
    public final CancelListenerRegistration registration;

    /**
     * The task argument is not stored; the callback takes no arguments.
     */
    public CancelRunnable(CancelListenerRegistration cancelListenerRegistration, Task2 task2) {
        this.registration = cancelListenerRegistration;
    }

    @Override
    public final void run() {
        synchronized (this.registration.lock) {
            CompletionCallback callback = this.registration.cancelListener;
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
