package app.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import ad.ActivityUtils
import androidx.databinding.DataBindingUtil
import ad.topon.NativeAdHolder
import app.ads6.AdEventListener
import app.ads.AdManager
import app.ads3.AdFormat
import app.ads7.AdInstance
import app.ads7.AdRegistry
import app.ads7.AdType
import app.ads7.BaseNativeAd
import app.binding.DownloadItemBinding
import app.ad.callback.ActionClickListener
import app.ad.callback.AdActionClickListener
import app.fblogin.DownloadListState
import logging.Logger2 as DebugLog
import com.synerix.android.basead3.SynerixAd
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.MainActivity
import com.bumptech.glide.Glide
import download.live.DownloadInfoRecord
import facebook.video.downloader.savefrom.fb.R
import ui.TaskStatusContainer
import java.util.Locale

class ExitDialog(val activity: Activity, exitListener: MainActivity.ExitListener) :
    Dialog(activity, R.style.CustomDialog) {

    companion object {
        const val FLAG_NONE = 0
    }

    val binding: DownloadItemBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_exit_full, null, false)
        setContentView(binding.root)
        binding.tvExit.setOnClickListener(AdActionClickListener(1, this, exitListener))
        binding.tvCancel.setOnClickListener(ActionClickListener(this, 2))

        // Native ad setup runs only while DownloadListState.isAdAvailable() is false; otherwise
        // adContainer keeps its layout visibility and gets no ad.
        if (!DownloadListState.isAdAvailable()) {
            if (AdManager.isTopOnEnabled()) {
                binding.adContainer.visibility = View.VISIBLE
                val nativeAd = SynerixAd.platform?.findAd(AdFormat.Native) as? NativeAdHolder
                if (nativeAd != null) {
                    val platform = SynerixAd.platform
                    // A null platform counts as not intercepted, so a valid holder is still bound.
                    if ((platform == null || !platform.isIntercepted(nativeAd.unitId, nativeAd.placement, "", true)) &&
                        nativeAd.isValid()
                    ) {
                        nativeAd.bindToContainer(binding.adContainer)
                    }
                }
            } else {
                val adNativeDialog =
                    AdRegistry.getOrCreate(activity, AdType.NATIVE, "ca-app-pub-0000000000000000/0000000000")
                // A ready ad is shown at once; an unready one gets a load callback and is shown
                // from onAdLoaded instead.
                if (adNativeDialog != null && adNativeDialog.isReady()) {
                    if (adNativeDialog is BaseNativeAd<*>) {
                        // The interceptor rechecks DownloadListState.isAdAvailable() at show time,
                        // since that state can change after the dialog is built.
                        adNativeDialog.withInterceptor { _, _ -> DownloadListState.isAdAvailable() }
                    }
                    adNativeDialog.adCallback = object : AdEventListener() {
                        override fun onAdClicked() {
                            AdManager.setupAdExcludeLabel(context)
                        }
                    }
                    adNativeDialog.showIn(
                        binding.adContainer,
                        R.layout.layout_ad_native_admob_dialog,
                        false
                    )
                } else if (adNativeDialog != null) {
                    if (adNativeDialog is BaseNativeAd<*>) {
                        adNativeDialog.withInterceptor { _, _ -> DownloadListState.isAdAvailable() }
                    }
                    adNativeDialog.adCallback = object : AdEventListener() {
                        override fun onAdClicked() {
                            AdManager.setupAdExcludeLabel(context)
                        }

                        override fun onAdLoaded(ad: AdInstance) {
                            // The load can finish after the activity is gone, so showIn is skipped
                            // for a destroyed context.
                            if (!ActivityUtils.isActivityDestroyed(context)) {
                                adNativeDialog.showIn(binding.adContainer, R.layout.layout_ad_native_admob_dialog, false)
                            }
                        }
                    }
                    AdInstance.load(adNativeDialog)
                }
            }
        }

        // Locks on DownloadInfoRecord so the size read does not race with writers that hold the
        // same monitor.
        val downloadCount = synchronized(DownloadInfoRecord) {
            DownloadInfoRecord.urls.size
        }
        binding.tvCompleteCount.text = downloadCount.toString()

        // Tasks still waiting or downloading; a media state of 0 marks a finished one
        val ongoingCount = DownloadListState.taskListLive.value?.count { task ->
            val status = if (task?.mediaInfo?.endCause == 0) {
                TaskStatusContainer.DownloadStatus.COMPLETED
            } else if (task != null) {
                val downloadTask = task.downloadTask
                if (downloadTask != null) {
                    TaskStatusContainer.getStatus(downloadTask)
                } else {
                    TaskStatusContainer.DownloadStatus.UNKNOWN
                }
            } else {
                TaskStatusContainer.DownloadStatus.UNKNOWN
            }
            when (status) {
                TaskStatusContainer.DownloadStatus.PENDING, TaskStatusContainer.DownloadStatus.RUNNING -> true
                else -> false
            }
        } ?: 0
        binding.tvDownloadingCount.text = ongoingCount.toString()

        val speedText = context.resources.getString(R.string.exit_speed)
        val speed = DownloadInfoRecord.totalElapsed
        // Below 1024 the raw byte count is shown; above it exp picks the unit. Example: 1536 gives
        // exp 1, prefix K, "1.5 KB". Locale.ENGLISH keeps the decimal point a dot.
        val speedStr = if (speed < 1024L) {
            "${speed}B"
        } else {
            val exp = (Math.log(speed.toDouble()) / Math.log(1024.0)).toInt()
            // exp is at least 1 here because speed is at least 1024; exp - 1 indexes "KMGTPE".
            val prefix = "KMGTPE"[exp - 1].toString()
            String.format(Locale.ENGLISH, "%.1f %sB", speed / Math.pow(1024.0, exp.toDouble()), prefix)
        }
        binding.tvSpeed.text = "$speedText\n$speedStr/s"

        val time = SystemClock.elapsedRealtime() - App.startTime
        val timeText = context.resources.getString(R.string.exit_online_time)
        DebugLog.log { "ExitDialogTT:: getTimeStr: time: $time" }
        // Units step down by thresholds: more than 2 days shows days, more than 2 hours shows
        // hours, more than 1 minute shows minutes, else seconds. Example: 150 minutes gives "2h"
        // because the hour count is truncated.
        val days = time / 86400000
        val timeStr = if (days > 2L) {
            "${days}d"
        } else {
            val hours = time / 3600000
            if (hours > 2L) {
                "${hours}h"
            } else {
                val minutes = time / 60000
                if (minutes > 1L) "${minutes}min" else "${time / 1000}s"
            }
        }
        binding.tvOnlineTime.text = "$timeText\n$timeStr"

        val sampleCount = DownloadInfoRecord.sampleCount.toLong()
        val dataUseText = context.resources.getString(R.string.exit_use_data)
        DebugLog.log {
            "ExitDialogTT:: getSizeInfo: size: $sampleCount"
        }
        // The value is sampleCount times 10, divided by a unit with integer division, then by 10f,
        // so one decimal remains. Example: sampleCount 157286400 gives 1572864000 / 1048576 =
        // 1500, then 150.0MB. A unit is used only when the result exceeds 1; otherwise the next
        // smaller unit is tried. Plain sampleCount bytes are the last fallback.
        binding.tvUseData.text = "$dataUseText\n${
            (sampleCount * 10).run {
                var result = (sampleCount * 10).run {
                    (this / (1024 * 1024 * 1024) / 10f).run {
                        if (this > 1) "${this}GB" else null
                    }
                }
                if (null == result) {
                    result = (sampleCount * 10).run {
                        (this / (1024 * 1024) / 10f).run {
                            if (this > 1) "${this}MB" else null
                        }
                    }
                }
                if (null == result) {
                    result = (sampleCount * 10).run {
                        (this / (1024) / 10f).run {
                            if (this > 1) "${this}KB" else null
                        }
                    }
                }
                if (null == result) {
                    result = if (sampleCount == 0L) "0B" else "${sampleCount}B"
                }
                result!!
            }
        }"

        val adapter = DownloadListState.taskListLive.value
        // The cover comes from the first task in the list; with no tasks, no thumbnail or a null
        // list, the default image is used.
        val downloadItem = adapter?.firstOrNull()

        val videoCoverUrl = downloadItem?.mediaInfo?.thumbnail
        if (videoCoverUrl != null) {
            Glide.with(context)
                .load(videoCoverUrl)
                .placeholder(R.mipmap.ic_default_empty_video)
                .into(binding.ivIcon)
        } else {
            Glide.with(context)
                .load(R.mipmap.ic_default_empty_video)
                .into(binding.ivIcon)
        }
    }

    override fun onStart() {
        super.onStart()
        // The exit button listener is set here and not in init, so it is attached each time the
        // dialog starts.
        binding.ivBack.setOnClickListener(ActionClickListener(this, 2))
        // -1 is MATCH_PARENT for both sizes, so the dialog fills the window.
        window?.setLayout(-1, -1)
    }

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        // Guards against calling show twice on a dialog that is already showing.
        if (!isShowing) {
            super.show()
        }
    }

    interface ExitCallback {
        fun onConfirm()
    }
}
