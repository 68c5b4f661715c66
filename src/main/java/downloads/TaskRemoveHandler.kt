/*
 * Removes one task from the download list with a single-row update, then refreshes the activity
 * state.
 */
package downloads

import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import app.report.FbTask

class TaskRemoveHandler(private val activity: DownloadActivity) : Function1<FbTask, Unit> {

    override fun invoke(task: FbTask) {
        val adapter = activity.adapter
        // Read before removal, because removing shifts the later items.
        val indexOf = adapter.items.indexOf(task)
        adapter.items.remove(task)
        adapter.notifyItemRemoved(indexOf)
        DownloadActivity.refreshUiState(activity)
    }
}
