/*
 * Shows a non-cancelable guide dialog, inflated from StepTwoBaseBinding for a LoginActivity host.
 * Its action button is wired to CacheClearClickListener with action 1. Each start sizes the window
 * to 85% of the screen width, and each show logs the new_why_down_show analytics event.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import app.binding.StepTwoBaseBinding
import app.ui.action.CacheClearClickListener
import app.util.DebugConfig
import com.synerix.android.fbdownloader.ui.login.LoginActivity
import com.google.firebase.analytics.FirebaseAnalytics
import facebook.video.downloader.savefrom.fb.R

class DownloadGuideDialog(mContext: LoginActivity) : Dialog(mContext, R.style.CustomDialog) {

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    var hostContext: Context? =null

    init {
          val binding = StepTwoBaseBinding.inflate(LayoutInflater.from(mContext))
          // Back press cannot close this dialog, so closing is left to the action button's
          // listener or to the caller.
          setCancelable(false)
          setContentView(binding.root)

          binding.actionButton.setOnClickListener(CacheClearClickListener(this,1))
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val context = context
            val displayMetrics = DisplayMetrics()
            val windowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            // The width is 85% of the display; for example, 1080 px gives 918 px. The height wraps
            // the content.
            val screenWidth = displayMetrics.widthPixels * 0.85
            window.setLayout(screenWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        super.show()
        // The event is logged on every call to show, including repeated calls, because isShowing
        // is not checked here.
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("new_why_down_show", null)
            val msg = "EventAgent logEvent[new_why_down_show], bundle=null"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", msg)
            }
        }

    }

}
