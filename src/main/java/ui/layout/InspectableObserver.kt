/*
 * Modifier element that passes the layout scope given to observe straight to a stored callback. It
 * folds in as a single element. Two instances are equal when their callbacks are equal.
 */
package ui.layout

import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import modifier.Modifier
import ui.node.LayoutNodeScope

internal class InspectableObserver(
    private val onObserve: (LayoutCoordinates) -> Unit
) : ObserverModifier, InspectorValueInfo(NoInspectorInfo) {

    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean {
        return com.anythink.basead.g.g_2.c(this, predicate)
    }

    /**
     * There is one element, so the operation runs exactly once, with this.
     */
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R {
        return operation(initial, this)
    }

    override fun then(other: Modifier): Modifier {
        return androidx.fragment.app.f0_2.a(this, other)
    }

    /**
     * Equality and hashCode both rely only on onObserve, so a modifier rebuilt with the same
     * lambda instance compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InspectableObserver) return false
        return onObserve == other.onObserve
    }

    override fun hashCode(): Int {
        return onObserve.hashCode()
    }

    override fun observe(measureScope: LayoutNodeScope) {
        onObserve(measureScope)
    }
}
