/*
 * Lets the mapping iterator move in both directions. previous maps elements the same way next
 * does, indices come from the backing iterator, and add and set always throw.
 */
package app.functional;

import java.util.Iterator;
import java.util.ListIterator;

// Read-only view: the backing iterator is expected to be a ListIterator.
public abstract class TransformingListIterator<F, T> extends TransformingIterator<F, T> implements ListIterator<T> {

    public TransformingListIterator(Iterator iterator) {
        super(iterator);
    }

    @Override
    public final void add(T t) {
        // Mapping runs only from F to T, so a T cannot be turned back into an element for the
        // backing list.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        // The cast happens on each call. A plain Iterator passes the constructor, but these
        // methods then throw ClassCastException.
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    @Override
    public final T previous() {
        return transform((F) ((ListIterator) this.backingIterator).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    @Override
    public final void set(T t) {
        throw new UnsupportedOperationException();
    }
}
