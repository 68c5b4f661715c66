/*
 * Handles a picked FBImage by dismissing any showing dialog in activity.helper and showing a fresh
 * ImageDownloadDialog in its place.
 */
package app.login.web

import ads.AdDismisser
import app.dialogs.ImageDownloadDialog
import com.synerix.android.fbdownloader.js.FBImage
import com.synerix.android.fbdownloader.ui.login.LoginActivity

class ImageDialogAction(val activity: LoginActivity) : (FBImage) -> Unit {
    override fun invoke(fbImage: FBImage) {
        activity.helper?.takeIf { it.isShowing }?.dismiss()
        ImageDownloadDialog(activity, fbImage, RefreshBindingAction(activity)).apply {
            // Stored before showing, so the next invocation can find and dismiss this dialog.
            activity.helper = this
            AdDismisser.showSafely(this)
        }
    }
}
