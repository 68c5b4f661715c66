package app.input

import androidx.compose.ui.node.DelegatableNode

/**
 * Node that decides whether a [RotaryScrollEvent] is handled.
 */
interface RotaryEventFilter : DelegatableNode {
    /**
     * Return true if the event is handled by the vertical check.
     */
    fun filterVertical(event: RotaryScrollEvent): Boolean
    fun filterHorizontal(event: RotaryScrollEvent): Boolean
}
