/*
 * Swaps an updated task into the download list, matched by media src. It redraws the task's row if
 * it is on screen and asks for any missing duration to be fetched.
 */
package downloads

import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import app.report.FbTask
import app.fblogin.MediaDurationRepository

class TaskUpdateHandler(private val activity: DownloadActivity) : Function1<FbTask, Unit> {

    override fun invoke(fbTask: FbTask) {
        val adapter = activity.adapter
        val indexOfTask = adapter.indexOfTask(fbTask)
        if (indexOfTask >= 0) {
            val current = adapter.items.getOrNull(indexOfTask)
            if (current != null) {
                adapter.items[indexOfTask] = fbTask
            }
        }
        val binding = activity.binding
        val findViewHolderForLayoutPosition = binding.rvList.findViewHolderForLayoutPosition(indexOfTask)
        // A row off the screen has no holder and is left alone; it binds the updated item when it
        // next scrolls in.
        if (findViewHolderForLayoutPosition != null) {
            val holder = findViewHolderForLayoutPosition as? TaskViewHolder
            if (holder != null) {
                holder.bind(fbTask)
            } else {
                adapter.notifyItemChanged(indexOfTask)
            }
        }
        val instance = App.instance
        // Throws if App.instance is null.
        MediaDurationRepository.retrieveMissingDurations(instance!!, listOf(fbTask))
    }
}
