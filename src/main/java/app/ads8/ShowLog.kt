/*
 * Fixed log message for a show event.
 */
package app.ads8

internal object ShowLog : () -> String {
    override fun invoke(): String {
        return "show: "
    }

}
