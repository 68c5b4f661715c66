/*
 * Shows a tips dialog that cannot be closed by touching outside. Its close icon gets
 * CloseClickListener and its OK button gets ViewDelegateClickListener, each with action 0. Each
 * start sizes the window to 80% of the screen width with wrapped height.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import facebook.video.downloader.savefrom.fb.R

class TipsDialog(val mContext: Context) : Dialog(mContext, R.style.CustomDialog) {

    init {
        // Content is set in init so the views exist when onCreate looks them up. That lookup has
        // no null check, so the layout must contain ivClose and tvOK.
        setContentView(R.layout.dialog_tips_pl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.ivClose).setOnClickListener(CloseClickListener(this,0))
        findViewById<View>(R.id.tvOK).setOnClickListener(ViewDelegateClickListener(this,0))
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val context = context
            val displayMetrics = DisplayMetrics()
            val windowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            // For example, 1080 px gives 864 px.
            val screenWidth = displayMetrics.widthPixels * 0.8
            window.setLayout(
                screenWidth.toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
