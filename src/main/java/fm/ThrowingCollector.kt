/*
 * Every emit fails with the same stored Throwable, whatever the value.
 */
package fm

/**
 * A collector that must no longer receive anything: it rethrows [error].
 */
class ThrowingCollector(val error: Throwable) : Collector {
    override suspend fun emit(value: Any?) {
        throw error
    }
}
