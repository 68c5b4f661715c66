/*
 * A suspending sink; fun interface lets a lambda implement it.
 */
package fm

/**
 * Receives elements one at a time.
 */
fun interface Collector {
    suspend fun emit(value: Any?)
}
