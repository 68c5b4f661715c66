package downloadwork

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.report.FbTask
import com.synerix.android.fbdownloader.service.DownloadWorker

object TaskRegistry {
    /**
     * Tasks are keyed by media id, and a second task with the same id replaces the first. The map
     * has no locking.
     */
    val pendingDownloads = HashMap<String, Any?>()

    fun enqueueDownload(task: FbTask) {
        // 1. Constraints build karein
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // 2. Registry mein task save karein
        val mediaId = task.mediaInfo.src
        // The task is stored before the work is queued, so the worker can find it from the "src"
        // id.
        pendingDownloads[mediaId] = task

        // 3. Worker Request build karein
        val inputData = workDataOf("src" to mediaId)

        val request = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()

        // 4. WorkManager ko queue karein
        WorkManager.getInstance().enqueue(listOf(request))
    }

    // The names other callers queue a task or read the map by.
    val tasks get() = pendingDownloads

    fun start(task: FbTask) = enqueueDownload(task)

    fun startTask(task: FbTask) = enqueueDownload(task)

    fun register(task: FbTask) = enqueueDownload(task)

    fun remove(task: FbTask) {
        pendingDownloads.remove(task.mediaInfo.src)
    }
}
