package app.ui.state

import e0.a3_2

class ResolveChain(
    resolveResult: a3_2<*>,
    val parent: ResolveChain?
) {
    val resolveResult = resolveResult as a3_2<Any>
    val value = resolveResult.value

    fun hasChanged(): Boolean {
        // Compares by identity against the value captured at construction, then checks the
        // ancestors recursively.
        return resolveResult.value !== value || parent?.hasChanged() == true
    }
}
