/*
 * Builds and posts download notifications: one quiet ongoing row per download, keyed by a hash of
 * the media source, and one completion notice under the fixed id 888. The object registers both
 * channels on first access, so every later post targets a channel that exists on Android O and up.
 * showNotificationIfEnabled checks a stored preference and then calls showNotification. That
 * method reads the task's OkDownload progress snapshot and its DownloadManager state, fills a
 * RemoteViews layout and posts it. The two id sets last for the whole process, so each analytics
 * event fires once per download.
 */
package app.notification

import ad.ActivityUtils
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.compat.AndroidCompat
import app.report.FbTask
import formatting.formatBytes
import app.util.DebugConfig
import com.synerix.android.fbdownloader.App
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.NotificationTarget
import com.google.firebase.analytics.FirebaseAnalytics
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.StatusUtil
import download.live.DownloadManager
import facebook.video.downloader.savefrom.fb.R
import java.io.File
import ui.TaskStatusContainer.DownloadStatus

object DownloadNotifier {

    /**
     * Ids whose progress row has already been reported to analytics; entries are never removed, so
     * a download logs notification_process_show at most once per process.
     */
    val processNotificationIds = HashSet<Int>()
    /**
     * Same as processNotificationIds, for the COMPLETED state: notification_complete_show is
     * logged once, however many updates follow.
     */
    val completeNotificationIds = HashSet<Int>()

    /**
     * Runs on first access of the object. The two channel ids must match the ids passed to the
     * NotificationCompat builders below.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "fbd.download.status"
            val name: CharSequence = "Downloader"
            val description = "Show Download Progress"
            val importance: Int =
                android.app.NotificationManager.IMPORTANCE_LOW
            val mChannel =
                android.app.NotificationChannel(channelId, name, importance)
            mChannel.description = description
            mChannel.setShowBadge(false)

            val notificationManager =
                App.instance.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "fbd.download.complete"
            val name: CharSequence = "Download Complete"
            val description = "Show Download Complete"

            val notificationManager =
                App.instance.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, name, android.app.NotificationManager.IMPORTANCE_HIGH).apply {
                    setDescription(description)
                    setShowBadge(true)
                }
            )
        }
    }

    // Scales a byte count down until it fits into an Int for the progress bar.
    private fun Long.toIntSafe(): Int {
        var value = this
        var divisor = 10
        // Each pass divides by a larger factor (10, then 50, then 250), so the scaling is not a
        // single power of ten. Example: 5,000,000,000 is above Int.MAX_VALUE, so it is divided by
        // 10 to 500,000,000 and returned.
        while (value > Int.MAX_VALUE) {
            value /= divisor.toLong()
            divisor *= 5
        }
        return value.toInt()
    }

    fun showNotification(app: App, fbTask: FbTask, progress: Int) {
        // Masking the sign bit keeps the id non-negative and the same for the same source, so each
        // update replaces that download's previous row.
        val id = (fbTask.mediaInfo.src.hashCode() and 2147483647)

        val nm = androidx.core.app.NotificationManagerCompat.from(app.applicationContext)
        // A progress of -1 removes the row and posts nothing. No other value of this parameter is
        // read; the bar is driven by the OkDownload snapshot.
        if (progress == -1) {
            nm.cancel(id)
            return
        }

        val intent = android.content.Intent(app, com.synerix.android.fbdownloader.MainActivity::class.java)
        intent.putExtra("src", fbTask.mediaInfo.src)
        val remoteViews = RemoteViews(app.applicationInfo.packageName, R.layout.item_download_notification)
        remoteViews.setTextViewText(R.id.tvTitle, fbTask.mediaInfo.title)

        // Without a downloadTask the row keeps only its title and is still posted below.
        fbTask.downloadTask?.let { task ->
            remoteViews.setTextColor(R.id.tvStatus, ContextCompat.getColor(app, R.color.textGray))

            // Null when OkDownload has no info for the task; the size text is then empty and the
            // progress bar is left unchanged.
            val progressSnapshot = StatusUtil.getCurrentInfo(task)
            val size = progressSnapshot?.let {
                buildString {
                    // Right-to-left locales put the total before the downloaded amount. Android N
                    // and up read the first configured locale; older versions read the single
                    // legacy locale. Left-to-right output is offset, File.separator, total.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (TextUtils.getLayoutDirectionFromLocale(app.resources.configuration.locales.get(0)) == View.LAYOUT_DIRECTION_RTL) {
                            append(it.totalLength.formatBytes())
                            append(File.separator)
                            append(it.totalOffset.formatBytes())
                        } else {
                            append(it.totalOffset.formatBytes())
                            append(File.separator)
                            append(it.totalLength.formatBytes())
                        }
                    } else {
                        if (TextUtils.getLayoutDirectionFromLocale(app.resources.configuration.locale) == View.LAYOUT_DIRECTION_RTL) {
                            append(it.totalLength.formatBytes())
                            append(File.separator)
                            append(it.totalOffset.formatBytes())
                        } else {
                            append(it.totalOffset.formatBytes())
                            append(File.separator)
                            append(it.totalLength.formatBytes())
                        }
                    }
                }
            } ?: ""
            remoteViews.setTextViewText(R.id.tvSize, size)

            DownloadManager.getInstance(app)
            val state = DownloadManager.getDownloadState(fbTask)
            @Suppress("MoveVariableDeclarationIntoWhen")
            if (state == DownloadStatus.COMPLETED) {
                completeNotificationIds.let {
                    if (!it.contains(id)) {
                        it.add(id)
                        FirebaseAnalytics.getInstance(app).logEvent("notification_complete_show", null)
                        if (DebugConfig.isDebug) {
                            Log.d("Fb::", "EventAgent logEvent[notification_complete_show], bundle=null")
                        }
                    }
                }
                // The separate completion notice is posted only when the task is also flagged
                // complete; otherwise COMPLETED just logs and updates the progress row.
                if (fbTask.isComplete) {
                    val completeRemoteView = RemoteViews(
                        OkDownloadProvider.context.applicationInfo.packageName,
                        R.layout.notification_download_complete
                    )
                    // Request code 888 with FLAG_UPDATE_CURRENT means every completion reuses one
                    // PendingIntent carrying the latest src extra. FLAG_IMMUTABLE is added from
                    // Android M on.
                    val pendingIntent: PendingIntent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PendingIntent.getActivity(
                                OkDownloadProvider.context,
                                888,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        } else {
                            PendingIntent.getActivity(
                                OkDownloadProvider.context,
                                888,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }
                    completeRemoteView.setTextViewText(R.id.tvTitle, fbTask.mediaInfo.title)

                    val builder =
                        NotificationCompat.Builder(
                            OkDownloadProvider.context.applicationContext,
                            "fbd.download.complete"
                        )
                    builder.setSmallIcon(R.mipmap.notification_small_icon)
                    builder.setContentIntent(pendingIntent)
                    builder.setDefaults(-1)
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    builder.setAutoCancel(true)
                    builder.setCustomContentView(completeRemoteView)
                    builder.setContent(completeRemoteView)
                    val notification: Notification = builder.build()
                    // Glide's NotificationTarget puts the loaded bitmap into ivThumb and re-posts
                    // notification 888. The thumbnail therefore appears after the text-only post
                    // below.
                    val target =
                        NotificationTarget(
                            OkDownloadProvider.context,
                            R.id.ivThumb,
                            completeRemoteView,
                            notification,
                            888
                        )
                    val url: String? = fbTask.mediaInfo.thumbnail
                    // The thumbnail is loaded only for a non-empty network URL on API 23 and up;
                    // otherwise the completion notice has no image.
                    if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url) && AndroidCompat.SDK_INT >= 23) {
                        val applicationContext =
                            OkDownloadProvider.context
                        val requestManager: RequestManager? =
                            if (!ActivityUtils.isActivityDestroyed(applicationContext)) {
                                Glide.with(applicationContext)
                            } else {
                                null
                            }
                        val load = requestManager?.asBitmap()
                            ?.load(url)
                        load?.into(target)
                    }
                    // Because the id is fixed, a later completion replaces the earlier completion
                    // notice instead of adding another.
                    NotificationManagerCompat.from(OkDownloadProvider.context.applicationContext)
                        .notify(888, notification)
                }
            } else {
                processNotificationIds.let {
                    if (!it.contains(id)) {
                        it.add(id)
                        FirebaseAnalytics.getInstance(app).logEvent("notification_process_show", null)
                        if (DebugConfig.isDebug) {
                            Log.d("Fb::", "EventAgent logEvent[notification_process_show], bundle=null")
                        }
                    }
                }
            }
            // COMPLETED shows the final size from mediaInfo and hides the bar. return@let leaves
            // only this let block, so the row is still posted below, without speed text.
            when (state) {
                DownloadStatus.COMPLETED -> {
                    remoteViews.setViewVisibility(R.id.ivComplete, View.VISIBLE)
                    val size2 = fbTask.mediaInfo.size.formatBytes()
                    remoteViews.setTextViewText(R.id.tvSize, size2)
                    remoteViews.setTextViewText(
                        R.id.tvStatus,
                        app.resources.getString(R.string.download_completed)
                    )
                    remoteViews.setViewVisibility(com.alex.max.R.id.progressBar, View.INVISIBLE)
                    return@let
                }
                else -> {
                    remoteViews.setViewVisibility(R.id.ivComplete, View.GONE)
                }
            }
            if (progressSnapshot != null) {
                remoteViews.setViewVisibility(com.alex.max.R.id.progressBar, View.VISIBLE)
                // This local shadows the progress parameter; the bar's maximum is the total length
                // scaled into Int range.
                val progress = progressSnapshot.totalLength.toIntSafe()
                val currentProgress = progressSnapshot.totalOffset
                val totalBytes = progressSnapshot.totalLength
                // Factor by which the byte counts were scaled down to fit into Int
                val divisor = totalBytes.toIntSafe().let { if (it == 0) 1 else (totalBytes / it).toInt() }
                remoteViews.setProgressBar(
                    com.alex.max.R.id.progressBar,
                    progress,
                    if (divisor > 0) (currentProgress / divisor).toInt() else 0,
                    false
                )
            }

            when (state) {
                DownloadStatus.PENDING -> remoteViews.setTextViewText(R.id.tvStatus, "")
                DownloadStatus.RUNNING -> {
                    // Takes the larger of OkDownload's block count (0 when its info is null) and
                    // the stored mediaInfo.blockCount.
                    val blockCount = task.info?.blockCount.let {
                        if (it == null) 0 else it
                    }.coerceAtLeast(fbTask.mediaInfo.blockCount)
                    // A zero block count returns from the whole method, so no notification is
                    // posted or updated on this call.
                    if (blockCount == 0) return
                    // The two parts add back to about the instant speed. If both reads give 1000
                    // with 3 blocks, 1000/3 = 333 plus 1000*2/3 = 666 shows 999 per second. A null
                    // taskSpeed leaves the status text unset.
                    val bpsSnapshot = fbTask.taskSpeed?.instantBytesPerSecondAndFlush?.let { (it / blockCount) }
                    val bpsCurrentOffsetTotal =
                        (fbTask.taskSpeed?.instantBytesPerSecondAndFlush ?: 0L).let { (it * (blockCount - 1)) / blockCount }
                    bpsSnapshot?.let {
                        remoteViews.setTextViewText(
                            R.id.tvStatus,
                            (it + bpsCurrentOffsetTotal).formatBytes() + "/s"
                        )
                    }
                }
                // A responseCode of 4000 shows the waiting-for-network text in red; any other code
                // shows paused in the gray set above.
                DownloadStatus.IDLE, DownloadStatus.UNKNOWN -> {
                    if (fbTask.mediaInfo.responseCode == 4000) {
                        remoteViews.setTextViewText(
                            R.id.tvStatus,
                            app.resources.getString(R.string.waiting_for_network)
                        )
                        remoteViews.setTextColor(
                            R.id.tvStatus,
                            ContextCompat.getColor(app, R.color.redDark)
                        )
                    } else {
                        remoteViews.setTextViewText(
                            R.id.tvStatus,
                            app.resources.getString(R.string.paused)
                        )
                    }
                }
                else -> Unit
            }
        }

        // Using the notification id as the request code gives each download its own PendingIntent,
        // so one download's src extra does not overwrite another's.
        val pendingIntent: PendingIntent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    app,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    app,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        val builder =
            NotificationCompat.Builder(
                app.applicationContext,
                "fbd.download.status"
            )
        builder.setSmallIcon(R.mipmap.notification_small_icon)
        builder.setContentIntent(pendingIntent)
        builder.setDefaults(-1)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setAutoCancel(true)
        // Ongoing, silent and alert-once let frequent updates under the same id replace the row
        // without sound. FLAG_NO_CLEAR below keeps it from being removed by clear-all.
        builder.setOngoing(true)
        builder.setSilent(true)
        builder.setSound(null)
        builder.setWhen(fbTask.mediaInfo.timestamp)
        builder.setOnlyAlertOnce(true)
        builder.setCategory("progress")
        builder.setCustomContentView(remoteViews)
        builder.setContent(remoteViews)
        val notification = builder.build()
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT
        // A failing notify is printed and swallowed, so a progress update never throws to the
        // caller.
        try {
            nm.notify(id, notification)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Shows nothing unless download_notification_enabled in the fb_downloader preferences is true,
     * and it defaults to false. runCatching discards any exception from showNotification.
     */
    fun showNotificationIfEnabled(context: App, fbTask: FbTask, progress: Int) {
        val prefContext = context.applicationContext
        if (prefContext.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
                .getBoolean("download_notification_enabled", false)
        ) {
            runCatching {
                showNotification(context, fbTask, progress)
            }
        }
    }
}
