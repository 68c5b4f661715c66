/*
 * Shows a progress dialog with a message. Each start sizes it to 80% of the screen width with
 * wrapped height, and makes it non-cancelable when cancelable is false.
 */
package app.dialogs

import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.listeners.BaseActivity
import facebook.video.downloader.savefrom.fb.R

@Suppress("DEPRECATION")
class LoadingDialog constructor(
    activity: BaseActivity,
    message: String,
    val cancelable: Boolean
) : android.app.Dialog(activity, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_progress)
        findViewById<TextView?>(R.id.tvMessage)?.text = message
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val context = context
            val metrics = DisplayMetrics()
            val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            val screenWidth = metrics.widthPixels
            // For example, a display 1080 px wide gives a window 864 px wide.
            window.setLayout((screenWidth * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (!cancelable) {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * Returns early when the dialog is already visible, so a second call does nothing.
     */
    override fun show() {
        if (isShowing) return
        super.show()
    }
}
