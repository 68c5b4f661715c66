/*
 * Log message for a dismissal, logged by OnDismissedAction.
 */
package app.ads8

internal object DismissedLog : ()->String {

    override fun invoke(): String {
        return "subscribe: onDismissed"
    }

}
