/*
 * Log message that OnUpdatedAction writes before forwarding an update.
 */
package app.ads8

internal object SubscribeUpdatedLog : () -> String {
    override fun invoke(): String {
        return "subscribe: onUpdated"
    }

}
