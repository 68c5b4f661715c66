/*
 * Shows a full-screen progress dialog in a transparent style with one message line. The text is
 * set when the content view is created, and the window is stretched to fill the screen each time
 * the dialog starts.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import facebook.video.downloader.savefrom.fb.R

class AdProgressDialog(
    activity: Activity,
    val message: String
) : Dialog(activity, R.style.TransparentDialog) {

    /**
     * This is fixed at false, so onStart makes the dialog non-cancelable by both back press and
     * outside touch.
     */
    val cancelable: Boolean = false

    init {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_progress)

        val tv = findViewById<TextView>(R.id.tvMessage)
        tv?.text = message
    }

    override fun onStart() {
        super.onStart()
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        if (!cancelable) {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
