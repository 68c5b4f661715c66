/*
 * Retrofit callback for a feedback submission that carries no body. Both outcomes hide the
 * progress bar and report a result message, and only a successful HTTP status closes the feedback
 * screen. On the main thread the message is shown as a short toast; on any other thread it is
 * handed to setPendingLink instead. Errors from either path are swallowed by runCatching.
 */
package app.listeners

import android.view.View
import android.widget.Toast
import app.ads.splash.BaseSplashListener
import app.fblogin.PendingLinkHolder.setPendingLink
import app.ads6.AdHelper.Companion.fixToastOnApi25
import com.synerix.android.fbdownloader.ui.activity.FeedbackActivity
import facebook.video.downloader.savefrom.fb.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackCallback(val activity: FeedbackActivity) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // INVISIBLE, so the bar keeps its space in the layout.
        activity.binding.progressBar.setVisibility(View.INVISIBLE)
        val msg = activity.getString(R.string.submission_failed)
        runCatching {
            if (BaseSplashListener.isMainThread().not()) {
                setPendingLink(msg)
            } else {
                fixToastOnApi25(Toast.makeText(activity, msg, Toast.LENGTH_SHORT))
            }
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        activity.binding.progressBar.setVisibility(View.INVISIBLE)
        // A response with a non-2xx status counts as failed, so it shows the same message as a
        // network failure.
        val msg = activity.getString(
            if (response.isSuccessful) R.string.submission_success else R.string.submission_failed
        )
        runCatching {
            if (BaseSplashListener.isMainThread().not()) {
                setPendingLink(msg)
            } else {
                fixToastOnApi25(Toast.makeText(activity, msg, Toast.LENGTH_SHORT))
            }
        }
        // The screen closes only when the response has a successful HTTP status.
        if (response.isSuccessful) {
            activity.finish()
        }
    }
}
