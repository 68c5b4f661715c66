package app.ui.state

object ConstantStates {
    /**
     * Shared instance for every constant false state, so no new one is allocated.
     */
    val falseState = ConstantState(false)
}
