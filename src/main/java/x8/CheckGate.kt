/*
 * A boolean flag, closed at start, set and read atomically from any thread.
 */
package x8

import java.util.concurrent.atomic.AtomicBoolean

/**
 * An open/closed switch that a check loop can read from any thread.
 */
class CheckGate {
    private val open = AtomicBoolean(false)

    fun setOpen(value: Boolean) = open.set(value)

    fun isOpen() = open.get()
}
