/*
 * Wraps an iterator and pairs each element with its zero-based position.
 */
package app.util.iter

class IndexedIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0

    override operator fun hasNext(): Boolean = iterator.hasNext()

    override operator fun next(): IndexedValue<T> {
        // After Int.MAX_VALUE items the counter wraps negative, and next throws
        // ArithmeticException before consuming the element.
        val current = index++
        checkIndexOverflow(current)
        return IndexedValue(current, iterator.next())
    }

    private fun checkIndexOverflow(index: Int) {
        if (index < 0) {
            throw ArithmeticException("Index overflow has happened.")
        }
    }
}
