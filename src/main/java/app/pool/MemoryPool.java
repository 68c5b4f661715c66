package app.pool;

/**
 * A pool handing out objects by size and class.
 */
public interface MemoryPool {
    void clear();
    /**
     * maxSize is the limit the retained contents are trimmed to.
     */
    void trimToSize(int maxSize);
    <T> T get(int size, Class<T> klass);
    <T> void put(T value);
    Object getCount();
}
