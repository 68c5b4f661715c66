/*
 * Passes one download task, with the app context and the value 1, to
 * DownloadNotifier.showNotificationIfEnabled.
 */
package app.handlers

import com.synerix.android.fbdownloader.App
import app.report.FbTask
import app.notification.DownloadNotifier

class DownloadTaskHandler(private val app: App) : (FbTask) -> Unit {
    override fun invoke(dt: FbTask) {
        DownloadNotifier.showNotificationIfEnabled(app, dt, 1)
    }
}
