/*
 * Describes one downloadable resolution: a video URL, an optional separate audio URL, plus mutable
 * size and download state. Sorting puts higher resolutions first, and equality and hashing cover
 * all five values.
 */
package media.resolution

import ui.TaskStatusContainer

class ResolutionBean(
    val resolution: Int,
    val videoUrl: String,
    val audioUrl: String?
) : Comparable<ResolutionBean> {

    /**
     * Subtracting this from other sorts in descending order: comparing 1080 with 720 gives 720 -
     * 1080 = -360, so 1080 comes first.
     */
    override fun compareTo(other: ResolutionBean): Int {
        return other.resolution - this.resolution
    }

    /**
     * size and downloadState take part in equals and hashCode, so they must not change while the
     * bean is a key in a hash-based set or map.
     */
    var size = 0L
    var downloadState: TaskStatusContainer.DownloadStatus? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolutionBean) return false

        if (this.resolution != other.resolution) return false
        if (this.videoUrl != other.videoUrl) return false
        if (this.audioUrl != other.audioUrl) return false
        if (this.size != other.size) {
            return false
        }
        return this.downloadState == other.downloadState
    }

    /**
     * Uses the 31-multiplier scheme over the same fields equals compares; null audioUrl or
     * downloadState add 0.
     */
    override fun hashCode(): Int {
        var result = resolution
        result = ((31 * result) + videoUrl.hashCode())
        result = ((31 * result) + if (audioUrl != null) audioUrl.hashCode() else 0)
        result = ((31 * result) + size.hashCode())
        result = ((31 * result) + if (downloadState != null) downloadState.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "ResolutionBean(resolution=${resolution}, " +
                "videoUrl=${videoUrl}, audioUrl=${audioUrl}, size=${size}, " +
                "downloadState=${downloadState})"
    }
}
