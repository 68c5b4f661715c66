package app.handlers

import com.synerix.android.fbdownloader.App
import app.report.FbTask
import app.stats.recordSingleTaskResult

class DownloadTaskHandler(private val app: App) : (FbTask) -> Unit {
    override fun invoke(dt: FbTask) {
        // A single task is recorded with the value 1.
        recordSingleTaskResult(app, dt, 1)
    }
}
