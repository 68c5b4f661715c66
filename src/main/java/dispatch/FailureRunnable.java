/*
 * A Runnable that hands a task's failure to its registered listener; the listener is read and
 * called under the registration's lock, so this does not interleave with other holders of that
 * lock.
 */
package dispatch;

import app.tasks.FailureListenerRegistration;
import app.tasks.OnFailureListener;
import app.tasks.Task2;

/**
 * Delivers a failed task's exception to the registration's listener under its lock.
 */
public final class FailureRunnable implements Runnable {
    public final FailureListenerRegistration registration;
    public final Task2 task;

    public FailureRunnable(FailureListenerRegistration registration, Task2 task) {
        this.registration = registration;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.registration.lock) {
            OnFailureListener listener = this.registration.failureListener;
            // A null listener drops the exception.
            if (listener != null) {
                listener.onFailure(this.task.getException());
            }
        }
    }
}
