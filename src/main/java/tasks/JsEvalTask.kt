/*
 * Runs one item from page script on the main thread. Kind 0 passes an FBImage to the result
 * callback, and other kinds evaluate a string in the web view.
 */
package tasks

import com.synerix.android.fbdownloader.js.FBImage
import jsbridge.JsHolder

/** Work the page script hands back to the main thread: kind 0 an image it found, else script to run. */
class JsEvalTask(private val kind: Int, private val holder: JsHolder, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> holder.resultCallback?.invoke(payload as FBImage)
            else -> holder.webView?.evaluateJavascript(payload as String, null)
        }
    }
}
