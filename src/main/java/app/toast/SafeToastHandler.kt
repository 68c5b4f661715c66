/*
 * Handles messages on the wrapped handler's looper and guards dispatch, so a bad-token error is
 * printed rather than thrown.
 */
package app.toast

import android.os.Handler
import android.os.Message
import android.view.WindowManager

/**
 * Wraps a toast's own handler so that a toast whose window token has already gone (API 25)
 * is dropped instead of crashing the app.
 */
class SafeToastHandler(private val impl: Handler) : Handler(impl.looper) {

    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    override fun handleMessage(msg: Message) {
        // Messages without their own callback land here and pass to the wrapped handler unchanged.
        impl.handleMessage(msg)
    }
}
