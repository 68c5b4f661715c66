/*
 * Picks the route for each task by kind: kind 0 hands it to the executor held by the shared
 * MainThreadPoster, and any other kind runs it inline on the caller's thread.
 */
package app.threading;

import java.util.concurrent.Executor;

public final class MainThreadOrDirectExecutor implements Executor {

    public final int kind;

    public MainThreadOrDirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0:
                MainThreadPoster.getInstance().handlerHolder.executor.execute(runnable);
                break;
            default:
                runnable.run();
        }
    }
}
