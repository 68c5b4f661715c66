/*
 * Holds the listeners waiting on a task and runs each listener once per dispatch. Listeners are
 * removed as they run, so listeners added afterwards only run when dispatch is called again.
 */
package app.tasks;

import java.util.ArrayDeque;

public final class CompletionListenerQueue<ResultT> {
    public boolean completed;
    public final Object lock = new Object();
    public ArrayDeque pendingListeners;

    public CompletionListenerQueue() {
    }

    public final void addListener(OnCompleteListener<ResultT> onCompleteListener) {
        synchronized (this.lock) {
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayDeque<>();
            }
            this.pendingListeners.add(onCompleteListener);
        }
    }

    // Listeners are invoked outside the lock; the flag keeps a single caller draining the queue.
    public final void dispatch(Task2<ResultT> task2) {
        synchronized (this.lock) {
            // A queue that was never created means no listener was ever added, so the call
            // returns. Later additions then rely on a fresh dispatch call.
            if (this.pendingListeners == null || this.completed) {
                return;
            }
            this.completed = true;
        }
        while (true) {
            OnCompleteListener onCompleteListener;
            synchronized (this.lock) {
                onCompleteListener = (OnCompleteListener) this.pendingListeners.poll();
                if (onCompleteListener == null) {
                    // Clearing the flag while still holding the lock lets the next dispatch drain
                    // listeners added after this point.
                    this.completed = false;
                    return;
                }
            }
            onCompleteListener.onComplete(task2);
        }
    }
}
