/*
 * A DelegatableNode contract that receives each KeyEvent through a pre-event callback and a main
 * callback, both returning Boolean.
 */
package key.input

import android.view.KeyEvent

import androidx.compose.ui.node.DelegatableNode

interface KeyInputHandler : DelegatableNode {
    fun onPreKeyEvent(keyEvent: KeyEvent): Boolean
    fun onKeyEvent(keyEvent: KeyEvent): Boolean
}
