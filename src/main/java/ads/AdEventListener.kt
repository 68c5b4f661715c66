/*
 * Shared mutable state: time starts at 0 and name starts empty until something sets them.
 */
package ads

/** When and which ad event was last seen; a purchase receipt clears both. */
object AdEventListener {
    var time = 0L
    var name = ""
}
