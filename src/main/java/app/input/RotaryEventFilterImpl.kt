/*
 * A Modifier node that answers rotary filter queries with two replaceable predicates, one per
 * axis. An unset predicate means the event is not handled.
 */
package app.input

import androidx.compose.ui.Modifier

class RotaryEventFilterImpl :
    Modifier.Node(),
    RotaryEventFilter {
    var horizontalPredicate: ((RotaryScrollEvent) -> Boolean)? = null
    var verticalPredicate: ((RotaryScrollEvent) -> Boolean)? = null

    override fun filterVertical(event: RotaryScrollEvent): Boolean {
        return verticalPredicate?.invoke(event) ?: false
    }

    override fun filterHorizontal(event: RotaryScrollEvent): Boolean {
        return horizontalPredicate?.invoke(event) ?: false
    }
}
