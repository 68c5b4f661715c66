/*
 * Provides static int helpers and a fixed-size List view over a slice of an int array. checkedCast
 * and saturatedCast narrow a long: the first rejects out-of-range values and the second clamps
 * them. toIntArray copies a collection into a new int array, taking a fast path when the
 * collection is already an IntArrayAsList. IntArrayAsList reads and writes through to its backing
 * array between start (inclusive) and end (exclusive), and its subList shares that same array.
 */
package primitives;

import an.EmptyCallback;

import app.util4.Api24Installer;

import base.IntsBase;

import com.google.common.collect.e_2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class Ints extends IntsBase {

    public static int checkedCast(long value) {
        // Narrow, then compare back with the long; equality holds only if no bits were lost. For
        // example, 3000000000L casts to -1294967296 and is rejected.
        int result = (int) value;
        if (!(result == value)) {
            throw new IllegalArgumentException(Api24Installer.lenientFormat("Out of range: %s", Long.valueOf(value)));
        }
        return result;
    }

    public static int saturatedCast(long value) {
        // Clamps instead of throwing: 3000000000L returns Integer.MAX_VALUE and -3000000000L
        // returns Integer.MIN_VALUE.
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        } else if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        } else {
            return (int) value;
        }
    }

    public static int[] toIntArray(com.google.common.collect.f_2 collection) {
        // The fast path copies only the view's slice with copyOfRange, so the returned array never
        // aliases the backing array.
        if ((Object) collection instanceof IntArrayAsList) {
            IntArrayAsList intArrayAsList = (IntArrayAsList) (Object) collection;
            int i = intArrayAsList.start;
            int j = intArrayAsList.end;
            return Arrays.copyOfRange(intArrayAsList.array, i, j);
        }
        // Other collections are boxed into an Object array first. Each element is then unboxed
        // through Number, so any Number subtype is accepted and truncated by intValue; for
        // example, 2.9 becomes 2.
        Object[] boxedArray = collection.toArray(e_2.n);
        int len = boxedArray.length;
        int[] array = new int[len];
        for (int i = 0; i < len; i++) {
            Object e = boxedArray[i];
            // getClass() throws NullPointerException on a null element instead of storing zero.
            e.getClass();
            array[i] = ((Number) e).intValue();
        }
        return array;
    }

    /**
     * The view never copies: set writes into the caller's array, and later changes to that array
     * show through the list. Since only set is overridden for mutation, add and remove keep
     * AbstractList's behaviour.
     */
    public static final class IntArrayAsList extends AbstractList implements RandomAccess, Serializable {
        public final int end;
        public final int[] array;
        public final int start;

        public IntArrayAsList(int[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public final boolean contains(Object target) {
            // Only Integer targets can match; a Long with the same value is never found.
            if (target instanceof Integer) {
                int i = start;
                while (true) {
                    if (i >= end) {
                        i = -1;
                        break;
                    } else if (array[i] == ((Integer) target).intValue()) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i != -1) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            // Compares value by value over each side's own slice, so views at different offsets or
            // over different arrays are equal when their values match. For example, [5, 6] at
            // start 0 equals [5, 6] at start 3.
            if (object instanceof IntArrayAsList) {
                IntArrayAsList that = (IntArrayAsList) object;
                int size = size();
                int otherSize = that.size();
                if (otherSize != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (array[start + i] != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(object);
        }

        @Override
        public final Object get(int index) {
            // The index is relative to the view: it is checked against size, then shifted by
            // start.
            EmptyCallback.checkElementIndex(index, size());
            return Integer.valueOf(array[start + index]);
        }

        @Override
        public final int hashCode() {
            // Uses the same 31-multiplier scheme as List.hashCode over boxed Integers, whose hash
            // is the value itself, so it agrees with equals against other lists. For example, [1,
            // 2] gives (31 + 1) * 31 + 2 = 994.
            int result = 1;
            for (int i = start; i < end; i++) {
                result = (result * 31) + array[i];
            }
            return result;
        }

        @Override
        public final int indexOf(Object target) {
            int start2;
            if (!(target instanceof Integer)) {
                return -1;
            }
            // The scan uses absolute array positions, and start is subtracted afterwards. A match
            // at array index 7 in a view starting at 5 returns 2.
            int i = start;
            while (true) {
                if (i >= end) {
                    start2 = -1;
                    break;
                } else if (array[i] == ((Integer) target).intValue()) {
                    start2 = i;
                    break;
                } else {
                    i++;
                }
            }
            if (start2 >= 0) {
                return start2 - start;
            }
            return -1;
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }

        @Override
        public final int lastIndexOf(Object target) {
            int start2;
            if (!(target instanceof Integer)) {
                return -1;
            }
            // Scans from end - 1 down to start, so with duplicates the last position wins; the
            // result is again made relative to start.
            int i = end - 1;
            while (true) {
                if (i >= start) {
                    if (array[i] == ((Integer) target).intValue()) {
                        start2 = i;
                        break;
                    }
                    i--;
                } else {
                    start2 = -1;
                    break;
                }
            }
            if (start2 >= 0) {
                return start2 - start;
            }
            return -1;
        }

        @Override
        public final Object set(int index, Object element) {
            Integer valueOf = (Integer) element;
            // The index is checked before any write, and the previous value is returned boxed, as
            // List.set requires.
            EmptyCallback.checkElementIndex(index, size());
            int[] iArr = array;
            int i = start + index;
            int oldValue = iArr[i];
            // getClass() throws NullPointerException on a null element before the array is
            // touched.
            valueOf.getClass();
            iArr[i] = valueOf.intValue();
            return Integer.valueOf(oldValue);
        }

        @Override
        public final int size() {
            // end is exclusive, so a view over array indices 2 to 4 has size 3.
            return end - start;
        }

        @Override
        public final List<Integer> subList(int fromIndex, int toIndex) {
            // Bounds are relative to this view and shifted by start, so the new view shares the
            // same backing array.
            EmptyCallback.checkPositionIndexes(fromIndex, toIndex, size());
            // A zero-length range returns Collections.emptyList rather than a view, which fits
            // isEmpty always answering false.
            if (fromIndex == toIndex) {
                return Collections.emptyList();
            }
            return new IntArrayAsList(array, start + fromIndex, start + toIndex);
        }

        @Override
        public final String toString() {
            // Reserves about five characters per element; the builder grows if the numbers are
            // longer.
            StringBuilder builder = new StringBuilder(size() * 5);
            builder.append('[');
            int[] iArr = array;
            int i = start;
            // The first element is appended without a separator, so this relies on the view
            // holding at least one element.
            builder.append(iArr[i]);
            for (int i2 = i + 1; i2 < end; i2++) {
                builder.append(", ");
                builder.append(iArr[i2]);
            }
            builder.append(']');
            return builder.toString();
        }
    }
}
