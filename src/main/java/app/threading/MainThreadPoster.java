/*
 * Lazily created singleton that posts runnables to the Android main looper through a handler,
 * which it also builds lazily on the first postToMain call. mainExecutor (kind 0) sends tasks
 * through this singleton's handlerHolder.
 */
package app.threading;

import android.os.Looper;

import androidx.annotation.NonNull;

import app.tasks.ExecutorBase;

public final class MainThreadPoster extends ExecutorBase {

    /**
     * Volatile so the unlocked check in getInstance sees a fully built instance; the re-check
     * under the class lock stops two threads from each creating one.
     */
    public static volatile MainThreadPoster instance;
    @NonNull
    public static final MainThreadOrDirectExecutor mainExecutor = new MainThreadOrDirectExecutor(0);
    @NonNull
    public final MainHandlerHolder handlerHolder = new MainHandlerHolder();

    public MainThreadPoster() {
        super(0);
    }

    @NonNull
    public static MainThreadPoster getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadPoster.class) {
            if (instance == null) {
                instance = new MainThreadPoster();
            }
        }
        return instance;
    }

    public final void postToMain(@NonNull Runnable runnable) {
        MainHandlerHolder handlerHolder = this.handlerHolder;
        // Re-checked under handlerHolder.lock so that racing first posts build only one handler.
        if (handlerHolder.handler == null) {
            synchronized (handlerHolder.lock) {
                if (handlerHolder.handler == null) {
                    handlerHolder.handler = MainHandlerHolder.create(Looper.getMainLooper());
                }
            }
        }
        handlerHolder.handler.post(runnable);
    }
}
