package app.pool;

/**
 * Describes one array type: its tag, element size, length and allocation.
 *
 * @param <T> The array type.
 */
public interface ArrayPool<T> {
    /**
     * Returns a tag naming this array type.
     */
    String getTag();

    /**
     * Returns the size of one element of the array type.
     */
    int getElementSize();

    /**
     * Returns the length of the given array.
     */
    int getArrayLength(T array);

    /**
     * Returns a new array of the supplied length of the appropriate type.
     */
    T newArray(int length);
}
