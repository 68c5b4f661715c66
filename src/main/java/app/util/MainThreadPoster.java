package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.v_2;

/** Hands values to a {@link v_2} on the main thread. */
public final class MainThreadPoster {
    /**
     * Created lazily on the first post and reused after; the check and the assignment are not
     * synchronized.
     */
    public static Handler mainHandler;

    public static final class PostedValue<T> implements Runnable {
        @NonNull
        public final v_2<T> source;
        public final T value;

        public PostedValue(@NonNull v_2<T> source, T value) {
            this.source = source;
            this.value = value;
        }

        @Override
        public final void run() {
            source.j(value);
        }
    }

    /**
     * Every value is delivered later on the main looper, in post order, even when called from the
     * main thread.
     */
    public static <T> void post(v_2<T> source, T newValue) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new PostedValue<>(source, newValue));
    }
}
