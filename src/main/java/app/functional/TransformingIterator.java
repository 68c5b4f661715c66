/*
 * Maps each element of a backing iterator through transform only when it is read. hasNext and
 * remove pass straight through, so remove deletes from the backing source.
 */
package app.functional;

import java.util.Objects;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> backingIterator;

    @Override
    public final void remove() {
        this.backingIterator.remove();
    }

    public abstract T transform(F f);

    public TransformingIterator(Iterator<? extends F> it) {
        // A null iterator fails here with NullPointerException rather than on first use.
        this.backingIterator = Objects.requireNonNull(it);
    }

    @Override
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    public final T next() {
        return transform(this.backingIterator.next());
    }
}
