/*
 * An immutable holder for an Android KeyEvent whose equals and hashCode delegate to the wrapped
 * event.
 */
package key.input

import android.view.KeyEvent

class KeyEventWrapper(val nativeEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return other is KeyEventWrapper && nativeEvent == other.nativeEvent
    }

    override fun hashCode(): Int {
        return nativeEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeEvent)"
    }
}
