package app.input

import p0.f_2
import rl.l_2

/**
 * Each filter returns false while its predicate is null, so an unset direction never handles
 * events.
 */
class RotaryEventFilterImpl :
    f_2.c_2(),
    RotaryEventFilter {
    var horizontalPredicate: l_2<in RotaryScrollEvent, Boolean>? = null
    var verticalPredicate: l_2<in RotaryScrollEvent, Boolean>? = null

    /**
     * Vertical events only ever reach verticalPredicate; horizontalPredicate is not consulted.
     */
    override fun filterVertical(event: RotaryScrollEvent): Boolean {
        return verticalPredicate?.invoke(event) ?: false
    }

    override fun filterHorizontal(event: RotaryScrollEvent): Boolean {
        return horizontalPredicate?.invoke(event) ?: false
    }
}
