package downloads

import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import app.report.FbTask

class TaskRemoveHandler(private val activity: DownloadActivity) : Function1<FbTask, Unit> {

    override fun invoke(task: FbTask) {
        val adapter = activity.getAdapter()
        // Read before removal so notifyItemRemoved gets the old position.
        val indexOf = adapter.tasks.indexOf(task)
        adapter.tasks.remove(task)
        adapter.notifyItemRemoved(indexOf)
        DownloadActivity.refreshUiState(activity)
    }
}
