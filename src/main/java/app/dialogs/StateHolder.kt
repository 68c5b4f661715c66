/*
 * Holds one process-wide mutable timestamp in a singleton, starting at zero.
 */
package app.dialogs

object StateHolder {

    @JvmField
    var lastCheckTime: Long = 0

}
