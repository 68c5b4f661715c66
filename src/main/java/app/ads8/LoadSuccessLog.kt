/*
 * Log message for a successful load, logged by LoadResultCallback.
 */
package app.ads8

internal object LoadSuccessLog : ()->String {
    override fun invoke(): String {
        return "subscribe: onLoadSuccess"
    }

}
