/*
 * Sets LiveData values on the main thread from any thread. Each call is queued on a main-looper
 * Handler as its own setValue, so values arrive in posting order and none are merged.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/** Hands values to a {@link MutableLiveData} on the main thread. */
public final class MainThreadPoster {
    /**
     * Created on the first post and bound to the main looper, not to the calling thread.
     */
    public static Handler mainHandler;

    public static final class PostedValue<T> implements Runnable {
        @NonNull
        public final MutableLiveData<T> source;
        public final T value;

        public PostedValue(@NonNull MutableLiveData<T> source, T value) {
            this.source = source;
            this.value = value;
        }

        @Override
        public final void run() {
            // Runs on the main thread, as setValue requires.
            source.setValue(value);
        }
    }

    public static <T> void post(MutableLiveData<T> source, T newValue) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new PostedValue<>(source, newValue));
    }
}
