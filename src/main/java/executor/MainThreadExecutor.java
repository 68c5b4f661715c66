/*
 * Bundles a Handler on the main looper, an Executor that posts runnables to that handler, and a
 * SerialExecutor built around the given ExecutorService for background work.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import worker.SerialExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainThreadExecutor implements TaskExecutor {
    public final Handler mainHandler;
    public final Executor mainExecutor;
    public final SerialExecutor serialExecutor;


    public MainThreadExecutor(@NonNull ExecutorService backgPoi) {
        mainHandler = new Handler(Looper.getMainLooper());

        // Because it posts, execute never runs a task inline, even when called on the main thread;
        // the task runs on a later pass of the main loop.
        mainExecutor = new Executor() {
            @Override
            public final void execute(@NonNull Runnable runnable) {
                mainHandler.post(runnable);
            }
        };
        serialExecutor = new SerialExecutor(backgPoi);
    }

    // Runs the task on the background executor wrapped at construction.
    public final void executeInBackground(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
