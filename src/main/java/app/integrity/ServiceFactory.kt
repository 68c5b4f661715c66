/*
 * Returns Any, so callers cast to the service type they expect.
 */
package app.integrity

/**
 * Creates the service object that integrity checks run through.
 */
interface ServiceFactory {
    fun createIntegrityService(): Any
}
