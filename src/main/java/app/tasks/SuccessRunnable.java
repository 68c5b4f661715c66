/*
 * Delivers a successful task's result to the registration's listener, holding the registration's
 * lock while the listener runs.
 */
package app.tasks;

public final class SuccessRunnable implements Runnable {
    public final SuccessListenerRegistration registration;
    public final Task2 task;

    public SuccessRunnable(SuccessListenerRegistration successListenerRegistration, Task2 task2) {
        this.registration = successListenerRegistration;
        this.task = task2;
    }

    @Override
    public final void run() {
        synchronized (this.registration.lock) {
            OnSuccessListener2 onSuccessListener2 = this.registration.successListener;
            if (onSuccessListener2 != null) {
                // getResult cannot throw here, because the registration schedules this runnable
                // only for successful tasks.
                onSuccessListener2.onSuccess(this.task.getResult());
            }
        }
    }
}
