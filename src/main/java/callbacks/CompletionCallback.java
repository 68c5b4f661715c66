/*
 * One method with no arguments, so no result is passed back.
 */
package callbacks;

/**
 * Told once a task has completed, whatever its outcome.
 */
public interface CompletionCallback {
    void onComplete();
}
