/*
 * Completes its Task2 by writing the completed flag and the outcome directly under the task's
 * lock, then dispatches the task's listeners outside that lock.
 */
package app.tasks;

public final class TaskCompletionSource2<ResultT> {
    public final Task2<ResultT> task = new Task2<>();

    // Does nothing if the task is already complete.
    public final void setException(Exception exception) {
        Task2<ResultT> task = this.task;
        synchronized (task.lock) {
            // Unlike Task2.setException, a second completion is ignored instead of throwing
            // IllegalStateException.
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.exception = exception;
        }
        task.listenerQueue.dispatch(task);
    }

    // Does nothing if the task is already complete.
    public final void setResult(ResultT resultT) {
        Task2<ResultT> task = this.task;
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.result = resultT;
        }
        task.listenerQueue.dispatch(task);
    }
}
