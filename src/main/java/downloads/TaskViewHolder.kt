/*
 * Binds one row of the downloads list to an `FbTask`, drawing its thumbnail, title, size, finish
 * time and a call-to-action icon that depends on the task's download state. `bind` is the entry
 * point. It reads the state from `DownloadManager` and the byte counts from OkDownload's
 * breakpoint store, then calls `updateProgress` for active rows and `showRetry` when a finished
 * file is missing. Views are reused by the RecyclerView, so each bind resets colours and
 * visibilities before the state branches change them. Click handling goes to listener objects
 * built with this holder, and `startDownload` re-binds after handing the task to `TaskRegistry`.
 */
package downloads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.dialogs.RenameDialog

import formatting.formatBytes

import app.files.FileUtils

import app.ad.callback.AdItemClickListener
import app.ad.callback.FbItemClickListener
import app.ad.callback.FbItemMenuClickListener
import app.ad.callback.IntAdClickListener
import app.ad.callback.OpenAdClickListener
import app.ad.callback.OpenAdClickListenerAlt

import app.listeners.MultiActionClickListener

import app.report.FbTask

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo

import com.google.firebase.crashlytics.FirebaseCrashlytics

import download.live.DownloadManager

import facebook.video.downloader.savefrom.fb.R


import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import ui.TaskStatusContainer
import downloadwork.TaskRegistry

import logging.Logger2 as Logger

import kotlin.math.max

/**
 * The holder is also the rename callback, so a rename result only touches this row's title view.
 */
class TaskViewHolder(
    view: View,
    val checkedListener: CompoundButton.OnCheckedChangeListener?,
    val selectable: Boolean
) : RecyclerView.ViewHolder(view), RenameDialog.RenameCallback {
    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Walks down `ContextWrapper.baseContext` links until it reaches an Activity. It returns
         * null when the chain ends at a context that is neither an Activity nor a wrapper.
         */
        fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }

        /**
         * Builds a readable description of a context for crash reports.
         */
        fun describeContext(context: Context): String = when {
            context is Activity -> context.javaClass.simpleName
            // For a wrapper around an Activity, the result looks like
            // "ContextThemeWrapper->SomeActivity->", ending in an arrow. The loop stops at the
            // first Activity or at the first context that is not a wrapper.
            context is ContextWrapper -> {
                // List inherit chain.
                val sb = StringBuilder().append(context.javaClass.simpleName).append("->")
                var base: Context = context
                while (base is ContextWrapper && base !is Activity) {
                    base = base.baseContext
                    sb.append(base.javaClass.simpleName).append("->")
                }
                sb.toString()
            }
            else -> context.javaClass.simpleName
        }
    }

    val checkBox: CheckBox = ViewCompat.requireViewById(view, R.id.checkBox)
    val progressBar: ProgressBar = ViewCompat.requireViewById(view, R.id.progressBar)
    val audioProgressBar: ProgressBar = ViewCompat.requireViewById(view, R.id.audioProgressBar)
    val timeText: TextView = ViewCompat.requireViewById(view, R.id.tvTime)
    val durationText: TextView = ViewCompat.requireViewById(view, R.id.tvDuration)
    val titleText: TextView = ViewCompat.requireViewById(view, R.id.tvTitle)
    val boostedSpeedText: TextView = ViewCompat.requireViewById(view, R.id.tvBoostedSpeed)
    val speedText: TextView = ViewCompat.requireViewById(view, R.id.tvSpeed)
    val sizeText: TextView = ViewCompat.requireViewById(view, R.id.tvSize)
    val ctaImage: ImageView = ViewCompat.requireViewById(view, R.id.ivCta)
    val albumDownloadImage: ImageView = ViewCompat.requireViewById(view, R.id.ivAlbumDownload)
    val thumbnailImage: ImageView = ViewCompat.requireViewById(view, R.id.ivThumbnail)
    val labelImage: ImageView = ViewCompat.requireViewById(view, R.id.ivLabel)
    val moreImage: ImageView = ViewCompat.requireViewById(view, R.id.ivMore)
    val statusText: TextView = ViewCompat.requireViewById(view, R.id.tvStatus)
    var task: FbTask? = null

    /**
     * Both the row and its overflow icon get click listeners built from this holder and the same
     * first argument, 1.
     */
    init {
        view.setOnClickListener(FbItemClickListener(1, this, view))
        moreImage.setOnClickListener(FbItemMenuClickListener(1, this, view))
    }

    /** Downloads the task again (its file is gone) and shows the row as waiting for it. */
    fun startDownload(fbTask: FbTask) {
        // `bind` runs after the registry call, so the row is drawn from whatever state that call
        // leaves.
        TaskRegistry.startTask(fbTask)
        bind(fbTask)
    }

    override fun onRename(newName: String) {
        titleText.text = newName
    }

    /**
     * Turns the row into a "file not found" view. Progress and speed views are hidden, the
     * album-download icon resumes the task through `ResumeClickListener`, and the main icon
     * becomes a download button.
     */
    fun showRetry(fbTask: FbTask) {
        speedText.visibility = View.INVISIBLE
        boostedSpeedText.visibility = View.INVISIBLE
        statusText.visibility = View.GONE
        progressBar.visibility = View.INVISIBLE
        audioProgressBar.visibility = View.GONE
        sizeText.setText(R.string.file_not_found)
        albumDownloadImage.visibility = View.VISIBLE
        ctaImage.setImageResource(R.mipmap.ic_download_blue)
        albumDownloadImage.setOnClickListener(ResumeClickListener(fbTask, this))
        ctaImage.setOnClickListener(MultiActionClickListener(this, 1))
    }

    /**
     * Shows [fbTask]: audio progress, thumbnail, title, size, time and the controls for its download state.
     *
     * @param fbTask displayed task
     */
    fun bind(fbTask: FbTask) {
        // When the task has a separate audio source, both bars show until its end cause is 0. The
        // audio bar is zeroed only while the current download URL is not the audio one.
        if (!fbTask.mediaInfo.audioSrc.isNullOrEmpty()) {
            val responseCode = fbTask.mediaInfo?.endCause
            if (responseCode == null || responseCode != 0) {
                progressBar.visibility = View.VISIBLE
                audioProgressBar.visibility = View.VISIBLE
                if (fbTask.downloadUrl != fbTask.mediaInfo.audioSrc) {
                    audioProgressBar.progress = 0
                    audioProgressBar.secondaryProgress = 0
                }
            } else {
                audioProgressBar.visibility = View.GONE
            }
        } else {
            audioProgressBar.visibility = View.GONE
        }

        // The task is stored before any early return further down, so this holder always refers to
        // the last bound task.
        task = fbTask
        // A context that is not directly an Activity is only reported as a non-fatal; loading goes
        // on.
        if(thumbnailImage.context !is Activity) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("Context of view is: ${describeContext(thumbnailImage.context)}"))
        }
        // If the owning Activity is already destroyed, no Glide load is started and the thumbnail
        // view keeps its previous image.
        if(findActivity(thumbnailImage.context)?.isDestroyed == true) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("Load thumbnail when activity isDestroyed, ignored.(${thumbnailImage.javaClass.simpleName})[${describeContext(thumbnailImage.context)}]"))
        } else {
            val info = fbTask.mediaInfo
            val thumbnail: String? = info.thumbnail
            // Picks a thumbnail source in priority order. Audio tasks get a fixed image and no
            // request. A thumbnail URL is loaded as is. A completed task with a local URI loads
            // that file's frame at time 0. Anything else yields no request.
            val requestBuilder: RequestBuilder<Drawable>? = if (info.qualityType == "audio") {
                thumbnailImage.setImageResource(R.mipmap.pic_album_audio)
                null
            } else if (!thumbnail.isNullOrEmpty()) {
                Glide
                    .with(thumbnailImage)
                    .load(thumbnail)
            } else if (DownloadManager.getInstance(itemView.context).getDownloadState(fbTask) == TaskStatusContainer.DownloadStatus.COMPLETED) {
                @Suppress("SpellCheckingInspection") val thumbnailUri = fbTask.mediaInfo.localUri
                    ?.let(Uri::parse)
                if (thumbnailUri != null) {
                    Glide
                        .with(thumbnailImage)
                        .load(thumbnailUri)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(
                            RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L)
                        )
                } else {
                    null
                }
            } else null
            // Placeholder and transformations apply only when a request was built. Each corner
            // radius is 6 dp rounded to pixels, so at density 2.0 the radius is 6 × 2 + 0.5 =
            // 12.5.
            requestBuilder
                ?.placeholder(R.mipmap.pic_album)
                ?.transform(
                    MultiTransformation(
                        CenterCrop(),
                        GranularRoundedCorners(
                            itemView.context.resources.displayMetrics.density * 6.0f + 0.5f,
                            6.0f * itemView.context.resources.displayMetrics.density + 0.5f,
                            6.0f * itemView.context.resources.displayMetrics.density + 0.5f,
                            itemView.context.resources.displayMetrics.density * 6.0f + 0.5f
                        )
                    )
                )
                ?.into(thumbnailImage)
        }

        // set title
        titleText.text = fbTask.mediaInfo.title?.let {
            // Appends the extension the media kind implies unless the title already ends with it.
            // For example, "clip" with quality type "mkv" becomes "clip.mkv". A null title leaves
            // the text null.
            when {
                fbTask.mediaInfo.mediaType == 1 -> {
                    if (!it.endsWith(".jpg")) "$it.jpg" else it
                }
                fbTask.mediaInfo.qualityType == "mkv" -> {
                    if (!it.endsWith(".mkv")) "$it.mkv" else it
                }
                fbTask.mediaInfo.qualityType == "audio" -> {
                    if (!it.endsWith(".mp3")) "$it.mp3" else it
                }
                else -> {
                    if (!it.endsWith(".mp4")) "$it.mp4" else it
                }
            }
        }
        // This size from the media info is replaced below by "offset/length" when breakpoint info
        // exists.
        sizeText.text = formatBytes(fbTask.mediaInfo.size)
        // Reset on every bind because a recycled row may still carry the red "waiting for network"
        // colour or a visible album or time view.
        val colorAccent = ContextCompat.getColor(itemView.context, R.color.colorAccent)
        statusText.setTextColor(colorAccent)
        albumDownloadImage.visibility = View.GONE
        timeText.visibility = View.GONE

        val drawableId = when {
            fbTask.mediaInfo.mediaType == 1 -> R.mipmap.label_pic
            fbTask.mediaInfo.qualityType == "audio" -> R.mipmap.label_audio
            else -> R.mipmap.label_video
        }
        labelImage.setImageResource(drawableId)
        // Without a download task, only the COMPLETED state changes the controls, showing the
        // retry view. Other states leave them as they were.
        if (fbTask.downloadTask == null) {
            val state = DownloadManager.getInstance(itemView.context).getDownloadState(fbTask)
            if (state == TaskStatusContainer.DownloadStatus.COMPLETED) {
                // Completed without a download task: offer to download it again.
                showRetry(fbTask)
            }
        }

        // Byte counts come from OkDownload's breakpoint store, looked up by the task's id, and the
        // code works from a copy of that info.
        fbTask.downloadTask?.let { downloadTask ->
            val taskInfo = OkDownload.with().breakpointStore().let { store ->
                store.get(store.findOrCreateId(downloadTask))
            }
            val blockInfo = taskInfo?.copy()
            if (blockInfo != null) {
                sizeText.text = buildString {
                    if (itemView.context != null) {
                        // Get locale in different Android versions.
                        val locale = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> itemView.context.resources.configuration.locales[0]
                            else -> itemView.context.resources.configuration.locale
                        }
                        // In a right-to-left locale, length is appended before offset, so the pair
                        // reads in the expected order on screen.
                        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                            append(formatBytes(blockInfo.totalLength)).append(File.separator)
                                .append(formatBytes(blockInfo.totalOffset))
                        } else {
                            append(formatBytes(blockInfo.totalOffset)).append(File.separator)
                                .append(formatBytes(blockInfo.totalLength))
                        }
                    } else {
                        append(formatBytes(blockInfo.totalOffset)).append(File.separator)
                            .append(formatBytes(blockInfo.totalLength))
                    }
                }
            }

            // A finish time from the last day shows as hours and minutes, and an older one as a
            // date. A timestamp in the future gives no format, so the text becomes empty.
            if (fbTask.mediaInfo.endTimestamp > 0) {
                timeText.visibility = View.VISIBLE
                val time = fbTask.mediaInfo.endTimestamp
                val config = time.takeIf { it > 0 }?.let { millis ->
                    val diff = System.currentTimeMillis() - millis
                    when {
                        // For tasks complete within 1 day, formatted as: 12:34
                        diff > 0 && diff < TimeUnit.DAYS.toMillis(1L) -> {
                            SimpleDateFormat(
                                "HH:mm",
                                Locale.getDefault()
                            )
                        }
                        // Otherwise, formatted as 2019/11/11
                        diff > 0 -> SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        else -> null
                    }
                }
                timeText.text = config?.run { format(Date(time)) }.orEmpty()
            } else {
                timeText.visibility = View.GONE
            }

            val quitStatus = DownloadManager.getInstance(itemView.context).getDownloadState(fbTask)
            Logger.log { "updateInfo: status: $quitStatus, url: ${fbTask.downloadUrl}" }
            val ctaCb: View.OnClickListener
            // The state is read again here and the branch is chosen by the enum's ordinal. An
            // ordinal outside 0 to 4 changes none of these views.
            when (DownloadManager.getInstance(itemView.context).getDownloadState(fbTask).ordinal) {
                // Ordinal 0 shows empty bars and cleared speed texts with a pause icon.
                0 -> {
                    speedText.visibility = View.VISIBLE
                    boostedSpeedText.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    statusText.visibility = View.GONE
                    progressBar.progress = 0
                    audioProgressBar.progress = 0
                    speedText.text = null
                    boostedSpeedText.text = null
                    ctaImage.setImageResource(R.mipmap.ic_pause_dark)
                    ctaCb = OpenAdClickListenerAlt(1, this, fbTask)
                    ctaImage.setOnClickListener(ctaCb)
                }
                // Ordinal 1 is drawn only when breakpoint info exists; otherwise the row keeps its
                // previous views.
                1 -> if (blockInfo != null) {
                    speedText.visibility = View.VISIBLE
                    boostedSpeedText.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    statusText.visibility = View.GONE
                    updateProgress(fbTask, downloadTask, blockInfo)
                    ctaImage.setImageResource(R.mipmap.ic_pause_dark)
                    ctaCb = OpenAdClickListener(1, this, fbTask)
                    ctaImage.setOnClickListener(ctaCb)
                }
                // For a task with an audio part whose end cause is null or non-zero, `bind`
                // returns here, leaving the views set above unchanged.
                2 -> {
                    // With a separate audio part, go on only when its end cause is 0.
                    if (!fbTask.mediaInfo.audioSrc.isNullOrEmpty()) {
                        val endCause = fbTask.mediaInfo?.endCause ?: return
                        if (endCause != 0) {
                            return
                        }
                    }
                    speedText.visibility = View.INVISIBLE
                    boostedSpeedText.visibility = View.INVISIBLE
                    statusText.visibility = View.GONE
                    progressBar.visibility = View.INVISIBLE
                    audioProgressBar.visibility = View.INVISIBLE
                    val localUri = fbTask.mediaInfo.localUri
                    // A missing local URI is checked as an empty path. If the file exists the icon
                    // becomes share; otherwise the retry view is shown.
                    val exists = FileUtils.fileExists(itemView.context, localUri ?: "", null, null)
                    if (exists) {
                        albumDownloadImage.visibility = View.GONE
                        ctaImage.setImageResource(R.mipmap.ic_share_gray)
                        ctaCb = IntAdClickListener(1, this, fbTask)
                        ctaImage.setOnClickListener(ctaCb)
                    } else {
                        showRetry(fbTask)
                    }
                }
                // Ordinals 3 and 4 show a download icon and a status line. Response code 4000 with
                // a connected network hides the status but keeps its space. Without a network, the
                // status says it is waiting and turns red.
                3, 4 -> {
                    speedText.visibility = View.INVISIBLE
                    boostedSpeedText.visibility = View.INVISIBLE
                    statusText.visibility = View.VISIBLE
                    val responseCode = fbTask.mediaInfo.responseCode
                    if (responseCode == null || responseCode != 4000) {
                        statusText.setText(R.string.paused)
                    } else {
                        val connectivityManager =
                            itemView.context.applicationContext.getSystemService(
                                Context.CONNECTIVITY_SERVICE
                            ) as ConnectivityManager
                        val activeNetwork = connectivityManager.activeNetworkInfo
                        val networkConnected = activeNetwork != null && activeNetwork.isConnected
                        if (networkConnected) {
                            statusText.visibility = View.INVISIBLE
                        } else {
                            statusText.setText(R.string.waiting_for_network)
                            statusText.setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.redDark
                                )
                            )
                        }
                    }
                    if (blockInfo != null) {
                        updateProgress(fbTask, downloadTask, blockInfo)
                    }
                    ctaImage.setImageResource(R.mipmap.ic_download_blue)
                    ctaCb = AdItemClickListener(2, this, fbTask)
                    ctaImage.setOnClickListener(ctaCb)
                }
            }
        }
    }

    /**
     * Fills the progress bar for the part being downloaded and writes the speed texts. It is
     * called from `bind` for ordinals 1, 3 and 4 whenever breakpoint info exists.
     */
    fun updateProgress(
        fbTask: FbTask,
        downloadTask: DownloadTask,
        taskInfo: BreakpointInfo
    ) {
        // When the audio part is downloading, the main bar's secondary progress is filled to its
        // max and the audio bar becomes the one updated.
        val seeker = if (downloadTask.url == fbTask.mediaInfo.audioSrc) {
            progressBar.secondaryProgress = progressBar.max
            audioProgressBar
        } else progressBar
        val total = taskInfo.totalOffset
        val totalMb = taskInfo.totalLength
        // Scales totalLength down until it fits in an Int. The divisor grows fivefold each round (10, 50,
        // 250...). For example, 30,000,000,000 / 10 is 3,000,000,000, still too big, and / 50
        // gives 60,000,000.
        val maxMb = (if (totalMb > Int.MAX_VALUE) {
            var max = totalMb
            var denominator = 10
            while (max > Int.MAX_VALUE) {
                max /= denominator
                denominator *= 5
            }
            max.toInt()
        } else totalMb.toInt())
        // `bitMaxMb` is the bytes-per-step ratio. For a 30,000,000,000-byte file, `maxMb` is
        // 60,000,000, so the ratio is 500, and an offset of 15,000,000,000 gives `mcurrent`
        // 30,000,000. A zero length gives ratio 1, so `mcurrent` equals the offset while the bar's
        // max is 0.
        val bitMaxMb = if (maxMb == 0) 1 else (totalMb / maxMb).toInt()
        val mcurrent = if (bitMaxMb > 0) (total / bitMaxMb).toInt() else 0

        seeker.max = maxMb

        // Boosted speed across several blocks
        val blockCount =
            max(downloadTask.info?.blockCount ?: 0, fbTask.mediaInfo.blockCount)
        // With several blocks, the secondary progress shows the downloaded amount and the primary
        // shows that amount divided by the block count. With 4 blocks and `mcurrent` 30,000,000,
        // the primary is 7,500,000.
        if (blockCount > 1) {
            seeker.secondaryProgress = mcurrent
            seeker.progress = (1.0 * mcurrent / blockCount).toInt()
            // The "boosted" share is (blockCount − 1)/blockCount of the measured speed, and the
            // "real" speed below is the measured speed divided by blockCount. For 4 blocks at
            // 8,000 B/s, that gives 6,000 and 2,000.
            val boostedSpeed = fbTask.taskSpeed?.instantBytesPerSecondAndFlush?.let { return@let it * (blockCount - 1) / blockCount }
            boostedSpeed?.let {
                val downloadSpeed = it.formatBytes()
                boostedSpeedText.text =
                    itemView.context.getString(R.string.boosted).format("$downloadSpeed/s")
            }

            // Real speed
            val speed = fbTask.taskSpeed?.instantBytesPerSecondAndFlush?.let { it / blockCount }
            speed?.let {
                val downloadSpeed = it.formatBytes()
                speedText.text = "$downloadSpeed/s"
            }
        } else {
            // Real speed
            seeker.secondaryProgress = 0
            seeker.progress = mcurrent
            // With one block, the speed text shows the measured rate, or is cleared when the task
            // has no speed data.
            val speed = fbTask.taskSpeed?.instantBytesPerSecondAndFlush
            speedText.text = speed?.let { it.formatBytes() + "/s" }
        }
    }
}
