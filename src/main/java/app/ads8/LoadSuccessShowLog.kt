/*
 * Logged just before LoadResultCallback shows or defers the consent form.
 */
package app.ads8

internal object LoadSuccessShowLog : () -> String{
    override fun invoke(): String {
        return "subscribe: onLoadSuccess.show"
    }

}
