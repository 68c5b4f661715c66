/*
 * Process-wide holder for one optional no-argument callback, null until set.
 */
package app.init

object AdCallbackHolder {
    var callback: (() -> Unit)? = null
}
