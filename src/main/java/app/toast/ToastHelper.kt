/*
 * Shows a toast that may be null; a null toast is skipped, and any exception is printed, not
 * thrown.
 */
package app.toast

import android.widget.Toast

/**
 * Shows a toast without letting a failure to show it (the window already gone) crash the caller.
 */
object ToastHelper {
    @JvmStatic
    fun show(toast: Toast?) {
        try {
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
