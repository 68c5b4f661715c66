/*
 * Modifier element that is handed the layout node scope through observe.
 */
package ui.layout

import modifier.Modifier
import ui.node.LayoutNodeScope

internal interface ObserverModifier : Modifier.Element {
    fun observe(measureScope: LayoutNodeScope)
}
