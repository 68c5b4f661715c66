package app.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A pool of bitmaps.
 */
public interface BitmapPool {

    /**
     * Hands the given {@link Bitmap} back to the pool.
     *
     * @param bitmap The bitmap to offer to the pool.
     */
    void put(Bitmap bitmap);

    /**
     * Returns a {@link Bitmap} of the given width, height, and configuration.
     *
     * @param width         The desired width of the bitmap.
     * @param height        The desired height of the bitmap.
     * @param config        The desired configuration of the bitmap.
     */
    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    /**
     * Returns a {@link Bitmap} of the given width, height, and configuration.
     *
     * @param width         The desired width of the bitmap.
     * @param height        The desired height of the bitmap.
     * @param config        The desired configuration of the bitmap.
     */
    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * Trims the pool for the given trim level.
     */
    void trimMemory(int level);

    /**
     * Removes all {@link Bitmap}s from the pool.
     */
    void clearMemory();
}
