/*
 * Describes byte arrays to an array pool. It supplies the tag, a one-byte element size, the length
 * read from the array, and new zeroed arrays.
 */
package app.pool;

public final class ByteArrayPoolAdapter implements ArrayPool<byte[]> {
    @Override
    public final String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public final int getElementSize() {
        // An array of length 1024 therefore counts as 1024 bytes.
        return 1;
    }

    @Override
    public final int getArrayLength(final byte[] array) {
        return array.length;
    }

    @Override
    public final byte[] newArray(final int length) {
        return new byte[length];
    }
}
