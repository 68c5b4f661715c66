/*
 * Passes invoke straight to the wrapped lambda and adds no checks or delay of its own.
 */
package callback

import android.view.View

/**
 * Hands a click to the action it wraps, as the (View) -> Unit callback that
 * DebouncedClickListener takes.
 */
class FunctionClickListener(private val action: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        action(view)
    }
}
