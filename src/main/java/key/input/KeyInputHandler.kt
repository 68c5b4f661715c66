package key.input

import android.view.KeyEvent

import nodes.TreeNode

/**
 * Each callback gets the platform KeyEvent and returns a Boolean.
 */
interface KeyInputHandler : TreeNode {
    fun onPreKeyEvent(keyEvent: KeyEvent): Boolean
    fun onKeyEvent(keyEvent: KeyEvent): Boolean
}
