/*
 * A stateless singleton no-argument function that returns the fixed string "recordException" on
 * every call.
 */
package app.util

internal object RecordExceptionSupplier : Function0<Any> {
    override fun invoke(): Any {
        return "recordException"
    }
}
