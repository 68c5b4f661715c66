/*
 * Runs each task at once on the calling thread, whatever kind holds, so execute returns only after
 * the task ends.
 */
package app.threading;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            default:
                runnable.run();
        }
    }
}
