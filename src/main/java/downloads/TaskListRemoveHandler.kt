/*
 * Drops a set of tasks from the download list, redraws the whole list, dismisses the activity's
 * disposable when it is set, and refreshes the activity state.
 */
package downloads

import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import app.report.FbTask
import ads.AdDismisser

class TaskListRemoveHandler(private val activity: DownloadActivity) : Function1<List<FbTask>, Unit> {

    override fun invoke(tasks: List<FbTask>) {
        val adapter = activity.adapter
        adapter.items.removeAll(tasks)
        adapter.notifyDataSetChanged()
        val ld = activity.disposable
        if (ld != null) {
            AdDismisser.dismiss(ld)
        }
        DownloadActivity.refreshUiState(activity)
    }
}
