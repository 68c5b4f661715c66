/*
 * Single-method interface for opening a URL with a context, so it can be written as a lambda.
 */
package app.callback

import android.content.Context

fun interface ContextUrlAction {
    fun open(context: Context, url: String)
}
