/*
 * Reacts only to a COMPLETED status; null and other statuses are ignored. On the main thread, it
 * builds a short toast and passes it to AdHelper.fixToastOnApi25. On any other thread, it hands
 * the text to PendingLinkHolder instead. Errors from either step are swallowed. It then increments
 * the "download_finish_times" counter in the "fb_downloader" preferences and refreshes the share
 * dot. That refresh runs after the write, so it sees the new count, for example 4 after a stored
 * 3.
 */
package app.handlers

import android.os.Looper
import android.widget.Toast
import app.ads6.AdHelper
import app.fblogin.ShareDotState
import app.fblogin.PendingLinkHolder
import com.synerix.android.fbdownloader.App
import facebook.video.downloader.savefrom.fb.R
import ui.TaskStatusContainer.DownloadStatus

class DownloadCompleteHandler(private val app: App) : (DownloadStatus?) -> Unit {
    override fun invoke(status: DownloadStatus?) {
        if (status == DownloadStatus.COMPLETED) {
            val ctx = app
            val prompt = ctx.getString(R.string.download_completed)
            try {
                val looper: Looper = Looper.getMainLooper()
                // Looper.myLooper returns null on threads without a looper, so those threads also
                // take the else branch.
                if (Looper.myLooper() === looper) {
                    Toast.makeText(ctx, prompt, Toast.LENGTH_SHORT).apply {
                        AdHelper.fixToastOnApi25(this)
                    }
                } else {
                    PendingLinkHolder.setPendingLink(prompt)
                }
            } catch (throwable: Throwable) {
                // A failed toast is ignored
            }
            var count = ctx.getSharedPreferences("fb_downloader", 0).getInt("download_finish_times", 0)
            count++
            ctx.getSharedPreferences("fb_downloader", 0).edit().putInt("download_finish_times", count).apply()
            ShareDotState.refreshShareDot(ctx)
        }
    }
}
