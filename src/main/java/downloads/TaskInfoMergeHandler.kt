/*
 * Merges a newly reported MediaInfo into the list rows that share its src. Where the incoming
 * title, thumbnail or audio source is empty, or its size or duration is zero, the value is copied
 * from the row's current info. The incoming object then replaces that info and the row is redrawn.
 */
package downloads

import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import app.media.db.MediaInfo

class TaskInfoMergeHandler(private val activity: DownloadActivity) : Function1<MediaInfo, Unit> {

    override fun invoke(mediaInfo: MediaInfo) {
        val adapter = activity.adapter
        // The loop does not stop at the first match, so every row with that src is updated and
        // ends up sharing the same MediaInfo object.
        for ((index, fbTask) in adapter.items.withIndex()) {
            if (mediaInfo.src == fbTask.mediaInfo.src) {
                // Keep already known values the updated info is missing
                if (mediaInfo.title.isNullOrEmpty()) {
                    val mediaTitle = fbTask.mediaInfo.title
                    if (!mediaTitle.isNullOrEmpty()) {
                        mediaInfo.title = mediaTitle
                    }
                }
                if (mediaInfo.thumbnail.isNullOrEmpty()) {
                    val thumb = fbTask.mediaInfo.thumbnail
                    if (!thumb.isNullOrEmpty()) {
                        mediaInfo.thumbnail = thumb
                    }
                }
                // Example: an incoming size of 0 with a known 5000 keeps 5000, while any nonzero
                // incoming size wins.
                if (mediaInfo.size == 0L) {
                    val size = fbTask.mediaInfo.size
                    if (size != 0L) {
                        mediaInfo.size = size
                    }
                }
                if (mediaInfo.audioSrc.isNullOrEmpty()) {
                    val audioSrc = fbTask.mediaInfo.audioSrc
                    if (!audioSrc.isNullOrEmpty()) {
                        mediaInfo.audioSrc = audioSrc
                    }
                }
                if (mediaInfo.duration == 0L) {
                    val duration = fbTask.mediaInfo.duration
                    if (duration != 0L) {
                        mediaInfo.duration = duration
                    }
                }
                fbTask.mediaInfo = mediaInfo
                adapter.notifyItemChanged(index)
            }
        }
    }
}
