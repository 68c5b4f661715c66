/*
 * Implementations receive only the wanted state; when it takes effect is up to them.
 */
package app.task3

/**
 * Something switched on or off after a delay.
 */
interface DeferredToggle {
    fun toggle(on: Boolean)
}
