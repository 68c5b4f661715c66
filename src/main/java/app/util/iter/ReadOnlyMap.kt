/*
 * A Map that can also return a snapshot, typed only as Any.
 */
package app.util.iter

public interface ReadOnlyMap<K, V> : Map<K, V> {
    fun getSnapshot(): Any
}
