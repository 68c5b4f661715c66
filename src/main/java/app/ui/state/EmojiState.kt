package app.ui.state

import androidx.activity.s_2
import androidx.emoji2.text.f_2
import e0.a3_2
import e0.d3_2
import e0.k1_2

class EmojiState {

    var readyState: a3_2<Boolean>? = null

    /**
     * Returns a constant true state when b() reports 1. Otherwise returns a false state that the
     * callback's b() later sets to true.
     */
    fun createReadyState(): a3_2<Boolean> {
        val instance = f_2.a()
        return if (instance.b() != 1) {
            val state = s_2.p(false, d3_2)
            instance.h(EmojiInitCallback(state))
            state
        } else {
            ConstantState(true)
        }
    }

    private inner class EmojiInitCallback(
        private val state: k1_2<Boolean>
    ) : f_2.f_3() {

        /**
         * Only readyState is replaced here, and the mutable state handed out earlier keeps its
         * false value.
         */
        override fun a() {
            readyState = ConstantStates.falseState
        }

        override fun b() {
            state.setValue(true)
            readyState = ConstantState(true)
        }
    }
}
