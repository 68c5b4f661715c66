/*
 * A WorkManager worker that finds a pending FbTask in TaskRegistry under its "src" input key, logs
 * an analytics start event, and then starts the download. If the task already has a downloadTask
 * and a local video path that FileUtils.canAccess accepts, that download is enqueued again with a
 * SimpleDownloadListener. Every other case, including an exception from enqueue, falls back to
 * DownloadManager.startDownload. The registry entry is then removed, and the worker always reports
 * success.
 */
package com.synerix.android.fbdownloader.service

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.report.FbTask
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.DebugConfig
import download.SimpleDownloadListener
import app.files.FileUtils
import download.live.DownloadManager
import downloadwork.TaskRegistry

class DownloadWorker(
    val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val src = inputData.getString("src")
        // The non-null cast throws if no task is registered under src, so the task must be put
        // into TaskRegistry before this work runs.
        val task = TaskRegistry.tasks[src] as FbTask
        val bundle = Bundle().apply { putString("from", task.mediaInfo.mediaSourceFrom) }
        FirebaseAnalytics.getInstance(context).logEvent("new_link_download_start", bundle)
        val msg = "EventAgent logEvent[new_link_download_start], bundle=$bundle"
        if (DebugConfig.isDebug) {
            Log.d("Fb::", msg)
        }
        val downloadManager = DownloadManager.getInstance(applicationContext)
        val downloadTask = task.downloadTask
        if (downloadTask != null) {
            if (!task.videoLocalPath.isNullOrEmpty()) {
                val appContext = downloadManager.context
                if (FileUtils.canAccess(appContext, task.videoLocalPath, null, null)) {
                    try {
                        downloadTask.enqueue(SimpleDownloadListener(appContext, task, task.videoLocalPath!!))
                    } catch (e: Exception) {
                        // A failure from enqueue is recorded to Crashlytics and then handled by
                        // the same startDownload fallback as the other branches.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        downloadManager.startDownload(task)
                    }
                } else {
                    downloadManager.startDownload(task)
                }
            } else {
                downloadManager.startDownload(task)
            }
        } else {
            downloadManager.startDownload(task)
        }
        TaskRegistry.tasks.remove(src)
        return Result.success()
    }
}
