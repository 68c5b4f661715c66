/*
 * On the main thread, makes a short toast for the text and passes it to AdHelper.fixToastOnApi25.
 * On other threads, it stores the text through PendingLinkHolder.setPendingLink. Any throwable is
 * ignored, so callers never see a failure.
 */
package app.handlers

import android.os.Looper
import android.widget.Toast
import app.ads6.AdHelper
import app.fblogin.PendingLinkHolder
import com.synerix.android.fbdownloader.App

class ShowToastFunction(private val app: App) : (String) -> Unit {
    override fun invoke(text: String) {
        try {
            val looper: Looper = Looper.getMainLooper()
            // Threads without a looper get null here and go to the else branch.
            if (Looper.myLooper() === looper) {
                val toast = Toast.makeText(app, text, Toast.LENGTH_SHORT)
                AdHelper.fixToastOnApi25(toast)
            } else {
                PendingLinkHolder.setPendingLink(text)
            }
        } catch (throwable: Throwable) {
            // A failed toast is ignored
        }
    }
}
