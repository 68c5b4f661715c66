/*
 * Shows download tasks in a RecyclerView list. Each row gets a formatted duration, a checkbox or a
 * more button depending on selection mode, and a background that marks checked rows. The adapter
 * owns the mutable items list; the handler classes in this package edit it directly and then call
 * the matching notify method.
 */
package downloads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import facebook.video.downloader.savefrom.fb.R
import app.report.FbTask

class DownloadAdapter : RecyclerView.Adapter<TaskViewHolder>() {
    var checkable = true
    var listener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Public and mutable; code that changes it must notify the adapter itself.
     */
    var items = ArrayList<FbTask>()

    /**
     * Matches by media src rather than object identity and returns -1 when no item has that src.
     */
    fun indexOfTask(task: FbTask): Int {
        return items.indexOfFirst {
            it.mediaInfo.src == task.mediaInfo.src
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TaskViewHolder, i: Int) {
        val task = items[i]
        if (task.mediaInfo.duration > 0) {
            holder.durationText.visibility = View.VISIBLE
            val duration = task.mediaInfo.duration
            // Formats the duration in seconds as [HH:]MM:SS
            val durationFormat = if (duration > 0) {
                // Example: 3725 seconds is 1 hour, 2 minutes and 5 seconds and shows as 01:02:05;
                // 125 seconds has no hour part and shows as 02:05; hours from 10 upward are not
                // padded.
                val secondsPerHour = 3600
                val secondsPerMinute = 60
                val durationHour = duration / secondsPerHour
                val durationMinute = (duration % secondsPerHour) / secondsPerMinute
                val durationSecond = duration % secondsPerMinute
                var durationStr = ""
                if (durationHour > 0) {
                    durationStr = durationHour.toString()
                    if (durationHour < 10) {
                        durationStr = "0$durationStr:"
                    } else {
                        durationStr = "$durationStr:"
                    }
                }
                durationStr += if (durationMinute < 10) "0$durationMinute:" else "$durationMinute:"
                durationStr + if (durationSecond < 10) "0$durationSecond" else "$durationSecond"
            } else {
                ""
            }
            holder.durationText.text = durationFormat
        } else {
            holder.durationText.visibility = View.GONE
        }
        val isShowCheckBox = task.isShowCheckBox
        val moreImage = holder.moreImage
        val checkBox = holder.checkBox
        // The checkbox needs both the task's flag and the holder's selectable setting; otherwise
        // the more button shows.
        if (isShowCheckBox && holder.selectable) {
            checkBox.visibility = View.VISIBLE
            moreImage.visibility = View.INVISIBLE
        } else {
            checkBox.visibility = View.GONE
            moreImage.visibility = View.VISIBLE
        }
        // Cleared first, so setting isChecked on a recycled holder does not fire the listener left
        // from the previous task.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = task.isChecked
        holder.itemView.setBackgroundResource(if (task.isChecked) {
            R.drawable.bg_complete_item_checked
        } else {
            R.drawable.bg_card_white
        })
        checkBox.setOnCheckedChangeListener(TaskCheckListener(task, holder))
        holder.bind(task)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TaskViewHolder {
        // listener and checkable are read only when a holder is created; later
        // changes reach new holders only.
        return TaskViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_download_list_item, viewGroup, false), listener, checkable)
    }
}
