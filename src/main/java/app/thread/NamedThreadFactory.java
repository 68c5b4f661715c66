/*
 * Creates threads that all share one given name and daemon flag, for an executor that needs a
 * ThreadFactory.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.Intrinsics;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean isDaemon;
    public final String name;

    public NamedThreadFactory(String name, boolean isDaemon) {
        this.name = name;
        this.isDaemon = isDaemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.name;
        Intrinsics.checkNotNullParameter(str, "$name");
        Thread thread = new Thread(runnable, str);
        // A daemon thread does not keep the JVM running after the other threads end. The flag must
        // be set here, before the thread is started.
        thread.setDaemon(this.isDaemon);
        return thread;
    }
}
