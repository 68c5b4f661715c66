/*
 * Shared executor instances: one posts to the main thread, and one runs work synchronously on the
 * caller's thread.
 */
package app.tasks;

public final class TaskExecutors {
    public static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
    public static final DirectExecutor directExecutor = new DirectExecutor();
}
