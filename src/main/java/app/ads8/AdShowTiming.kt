/*
 * Process-wide timestamp, starting at zero, exposed to Java as a plain field.
 */
package app.ads8

object AdShowTiming {
    @JvmField
    var lastShowTime = 0L
}
