/*
 * Log message carrying the error code of a failed load.
 */
package app.ads8

internal class LoadFailureLog(private val errorCode: Int) : ()->String {
    override fun invoke(): String {
        return "subscribe: onLoadFailure: $errorCode"
    }

}
