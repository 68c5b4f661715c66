/*
 * Log message carrying the interval time it is given.
 */
package app.ads8

internal class ShowIntervalLog(private val intervalTime: Long) : () -> String {
    override fun invoke(): String {
        return "isShow: intervalTime: $intervalTime"
    }
}
