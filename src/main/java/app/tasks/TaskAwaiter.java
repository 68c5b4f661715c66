/*
 * Blocks the calling thread until a task completes, then returns its result or throws
 * ExecutionException wrapping its exception. An already completed task is answered at once without
 * registering anything.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;

public final class TaskAwaiter {
    public static <ResultT> ResultT await(@NonNull Task2<ResultT> task) throws ExecutionException, InterruptedException {
        if (task == null) {
            throw new NullPointerException("Task must not be null");
        }
        boolean z;
        synchronized (task.lock) {
            z = task.completed;
        }
        if (z) {
            if (task.isSuccessful()) {
                return task.getResult();
            }
            throw new ExecutionException(task.getException());
        }
        AwaitListener awaitListener = new AwaitListener();
        DirectExecutor executor = TaskExecutors.directExecutor;
        SuccessListenerRegistration successListenerRegistration = new SuccessListenerRegistration(executor, awaitListener);
        task.listenerQueue.addListener(successListenerRegistration);
        // Calling notifyListeners after each addition covers a task that completed between the
        // completed check and the addListener call; otherwise the latch would never be released.
        task.notifyListeners();
        FailureListenerRegistration failureListenerRegistration = new FailureListenerRegistration(executor, awaitListener);
        task.listenerQueue.addListener(failureListenerRegistration);
        task.notifyListeners();
        // Waits with no timeout, so a task that never completes blocks forever; interruption
        // surfaces as InterruptedException.
        awaitListener.latch.await();
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }
}
