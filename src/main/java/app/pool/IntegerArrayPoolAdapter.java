/*
 * Describes int arrays to an array pool. It supplies the tag, a four-byte element size, the length
 * read from the array, and new zeroed arrays.
 */
package app.pool;

public final class IntegerArrayPoolAdapter implements ArrayPool<int[]> {
    @Override
    public final String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public final int getElementSize() {
        // An int array of length 256 therefore counts as 1024 bytes.
        return 4;
    }

    @Override
    public final int getArrayLength(final int[] array) {
        return array.length;
    }

    @Override
    public final int[] newArray(final int length) {
        return new int[length];
    }
}
