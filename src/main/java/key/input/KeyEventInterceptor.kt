/*
 * A Compose modifier node with two replaceable handlers. Each key event is passed to the matching
 * handler wrapped in a new KeyEventWrapper, and an unset handler yields false.
 */
package key.input

import android.view.KeyEvent

import androidx.compose.ui.Modifier

class KeyEventInterceptor : Modifier.Node(), KeyInputHandler {
    var onKeyEventHandler: ((KeyEventWrapper) -> Boolean)? = null
    var onPreKeyEventHandler: ((KeyEventWrapper) -> Boolean)? = null
    override fun onPreKeyEvent(event: KeyEvent): Boolean = onPreKeyEventHandler?.invoke(KeyEventWrapper(event)) ?: false
    override fun onKeyEvent(event: KeyEvent): Boolean = onKeyEventHandler?.invoke(KeyEventWrapper(event)) ?: false
}
