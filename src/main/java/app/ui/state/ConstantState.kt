package app.ui.state

import e0.a3_2

/**
 * The value is fixed at construction and never changes afterwards.
 */
class ConstantState(override val value: Boolean) : a3_2<Boolean>
