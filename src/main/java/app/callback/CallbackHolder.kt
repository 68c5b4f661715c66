/*
 * A single global slot, null until set; a later set replaces it.
 */
package app.callback

/**
 * The start screens' event hook: StartupActivity sets it, the permission screen and its listeners
 * report their steps through it.
 */
object CallbackHolder {
    @JvmField
    var callback: ContextUrlAction? = null
}
