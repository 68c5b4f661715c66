package app.input

import j1.h_2

/**
 * Node that decides whether a [RotaryScrollEvent] is handled.
 */
interface RotaryEventFilter : h_2 {
    /**
     * Return true if the event is handled by the vertical check.
     */
    fun filterVertical(event: RotaryScrollEvent): Boolean
    fun filterHorizontal(event: RotaryScrollEvent): Boolean
}
