/*
 * Bottom sheet that shows the download choices for one video page. It reads the SD download state
 * to set its icon, starts or reopens SD downloads, and asks FbVideoParser for a higher-resolution
 * link. On creation it attaches three observers with observeForever: one to the parser's URL
 * notifier, one to the content-length repository and one to the download info LiveData. It also
 * requests the page's content length. release() detaches those observers, so it must be called
 * once the dialog is done, or the process-wide LiveData keep the dialog reachable. A started
 * download is saved to MediaInfoDatabase, added to FbVideoParser.listeners and handed to
 * TaskRegistry, and later duplicate checks read that list and DownloadListState.taskListLive.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import ads.AdDismisser
import app.dialogs.DownloadGuideDialog
import app.util.AnalyticsLogger
import app.util.DebugConfig
import app.util3.AnimUtils
import app.util3.RemoteConfig
import app.binding.VideoResolutionBaseBinding
import download.live.DownloadLiveData
import download.live.DownloadManager
import app.media.db.MediaInfo
import app.dornerio.FbVideoParser
import app.dornerio.ParseResult2
import app.permission.PermissionNames
import app.adapters.ResolutionAdapter
import androidx.databinding.DataBindingUtil
import downloadwork.TaskRegistry
import app.ads.splash.BaseSplashListener
import app.fblogin.ContentLengthRepository
import app.fblogin.DownloadListState
import app.fblogin.PendingLinkHolder
import ui.TaskStatusContainer
import app.report.FbTask
import app.toast.ToastHelper
import app.compat.AndroidCompat
import storage.DirUtils
import app.util.LinkUtils

import com.airbnb.lottie.LottieAnimationView
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.ui.activity.FbPlayerActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

import facebook.video.downloader.savefrom.fb.R

import java.io.File

/**
 * fromSource changes behaviour: the value "link" alters the other-resolution flow and the failure
 * layout. queryUrl is the key for parser results, while pageUrl is the key for download tasks and
 * the download list.
 */
class ResolutionDialog(
    activity: AppCompatActivity,
    private val fromSource: String,
    val pageUrl: String?,
    val queryUrl: String,
    val listener: ResolutionListener,
) :
    BottomSheetDialog(activity), View.OnClickListener {

    /**
     * Callbacks to the host: onSdClicked runs after every SD row click, whether or not a download
     * started, and onHdUrlReady receives a parsed high-resolution URL.
     */
    interface ResolutionListener {
        fun onSdClicked()
        fun onHdUrlReady(url: String)
    }

    /**
     * The creating activity, kept apart from the dialog's own getContext(); show() and
     * animateDownloadIcon check that it is an Activity that is not finishing.
     */
    private val context: Context
    /**
     * Inflated without a parent and set as the content view first thing in init.
     */
    val binding: VideoResolutionBaseBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_download, null, false)
    /**
     * These three observers are attached with observeForever in init and detached only in
     * release().
     */
    private val taskObserver = OtherVideoResultObserver(this)
    private val mediaObserver = ProgressObserver(this)
    private val infoObserver = TaskObserver(this)
    val adapter: ResolutionAdapter

    init {
        setContentView(binding.root)
        this.context = activity

        setOnCancelListener(CancelListener(this))

        setOnDismissListener(DismissListener(this))

        binding.rootLayout.setOnClickListener(this)
        binding.iconView.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)

        // Row clicks in the resolution list go to ResolutionClickListener, which holds this
        // dialog.
        adapter = ResolutionAdapter()
        adapter.listener = ResolutionClickListener(this)

        binding.resolutionList.run {
            layoutManager = LinearLayoutManager(this@ResolutionDialog.getContext())
            adapter = this@ResolutionDialog.adapter
        }

        FbVideoParser.getParser().urlNotifier.observeForever(taskObserver)

        ContentLengthRepository.contentLengthLiveData.observeForever(mediaObserver)

        DownloadLiveData.infoLive.observeForever(infoObserver)
        // Without a page URL no content-length request is made; the result arrives on
        // mediaObserver through contentLengthLiveData.
        pageUrl?.let { ContentLengthRepository.fetchContentLength(it) }
        // The mobile-data warning appears at most once per process because the flag lives in the
        // companion. It is set only when the device is not on Wi-Fi, so on Wi-Fi the check repeats
        // for the next dialog.
        if (mobileDataWarned.not()) {
            val cm = getContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            val activeNetworkInfo =
                (cm as ConnectivityManager).activeNetworkInfo
            if (activeNetworkInfo == null || activeNetworkInfo.type != ConnectivityManager.TYPE_WIFI) {
                val toastContext = getContext()
                // A toast is shown only when there is a context and the call is on the main
                // thread; otherwise the text is stored with PendingLinkHolder for later display.
                // runCatching swallows any exception from either path. Every user message in this
                // class follows the same pattern.
                runCatching {
                    if (toastContext != null && BaseSplashListener.isMainThread()) {
                        val toast = Toast.makeText(
                            toastContext,
                            R.string.currently_using_mobile_data,
                            Toast.LENGTH_SHORT
                        )
                        ToastHelper.show(toast)
                    } else {
                        PendingLinkHolder.setPendingLink(
                            App.instance?.getString(R.string.currently_using_mobile_data)
                            )
                    }
                }
                mobileDataWarned = true
            }
        }
        // The header icon reflects the SD task for this page: the complete icon when
        // getDownloadState returns COMPLETED, the download icon otherwise.
        val sdDownloadTask = findDownloadTask(pageUrl, "sd")
        val sdStatus = getDownloadState(sdDownloadTask, pageUrl)
        updateDownloadIcon(this, sdStatus, binding.loadingAnimation)
        AnalyticsLogger.logEvent(activity, "browser_video_download_show", null)
    }

    /**
     * The hide event is logged after the base dismiss, using the stored activity context.
     */
    override fun dismiss() {
        super.dismiss()
        context?.let {
            AnalyticsLogger.logEvent(it, "browser_video_download_hide", null)
        }
    }

    /**
     * Starts from the DownloadManager state of the task, or null when there is no task. It
     * upgrades to COMPLETED when AndroidCompat.durationFile accepts the task's local URI or the
     * URL is already in FbVideoParser.listeners, and a remaining null becomes UNKNOWN. For
     * example, no task but a listed URL gives COMPLETED.
     */
    fun getDownloadState(
        sdDownloadTask: FbTask?,
        url: String?,
    ): TaskStatusContainer.DownloadStatus {
        var status = if (sdDownloadTask != null) {
            DownloadManager.getInstance(getContext()).getDownloadState(sdDownloadTask)
        } else null
        if (AndroidCompat.durationFile(
                getContext(),
                sdDownloadTask?.mediaInfo?.localUri,
                null,
                null
            )
        ) {
            status = TaskStatusContainer.DownloadStatus.COMPLETED
        }
        if (status != TaskStatusContainer.DownloadStatus.COMPLETED && isInDownloadList(url)) {
            status = TaskStatusContainer.DownloadStatus.COMPLETED
        }
        return status ?: TaskStatusContainer.DownloadStatus.UNKNOWN
    }

    /**
     * Returns true only when a new task was created and started. False means nothing was queued: a
     * storage permission is missing before Android 10, the task is already complete, the URL is
     * already listed, or pageUrl is null. isSelectedInfo only decides whether an interstitial ad
     * load is triggered, with VipPromptAction as its callback.
     */
    fun startDownload(
        pageUrl: String?,
        label: String?,
        downloadUrl: String?,
        isSelectedInfo: Boolean,
    ): Boolean {
        val permissionContext = getContext()
        // Below Android 10, any ungranted entry of PermissionNames.permissions aborts the start
        // without asking for it.
        if (!AndroidCompat.isAndroid10OrLater()) {
            // the first storage permission that is not granted yet
            val missingPermission = PermissionNames.permissions.firstOrNull {
                ContextCompat.checkSelfPermission(permissionContext, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missingPermission != null) {
                return false
            }
        }
        AnalyticsLogger.logEvent(context, "browser_video_download_click", null)
        val sdDownloadTask = findDownloadTask(pageUrl, label)
        val status = if (sdDownloadTask != null) {
            DownloadManager.getInstance(getContext()).getDownloadState(sdDownloadTask)
        } else null
        // A completed task whose file AndroidCompat.durationFile accepts opens in the player,
        // using pageUrl when the local URI is null. Otherwise the task is removed from
        // DownloadManager so that a later click can start over. Both cases return false.
        if (status == TaskStatusContainer.DownloadStatus.COMPLETED && sdDownloadTask != null) {
            if (AndroidCompat.durationFile(
                    getContext(),
                    sdDownloadTask.mediaInfo.localUri,
                    null,
                    null
                )
            ) {
                AnalyticsLogger.logEvent(context, "browser_video_download_preview", null)
                FbPlayerActivity.start(getContext(), sdDownloadTask.mediaInfo.localUri ?: pageUrl.orEmpty(), queryUrl)
            } else {
                DownloadManager.getInstance(getContext()).removeTask(sdDownloadTask)
            }
            return false
        }
        // Catches a second start of the same file name, because each started download is added to
        // FbVideoParser.listeners further down.
        if (isInDownloadList(pageUrl)) {
            val toastContext = getContext()
            runCatching {
                if (toastContext != null && BaseSplashListener.isMainThread()) {
                    val toast = Toast.makeText(
                        toastContext,
                        R.string.already_in_download_list,
                        Toast.LENGTH_SHORT
                    )
                    ToastHelper.show(toast)
                } else {
                    PendingLinkHolder.setPendingLink(
                        App.instance?.getString(R.string.already_in_download_list)
                        )
                }
            }
            return false
        }
        if (isSelectedInfo) {
            DownloadListState.loadInterstitialAd(VipPromptAction.instance)
        }
        // When there is no parse result for queryUrl, a placeholder is used: empty title, the page
        // URL as thumbnail, the URL cached in FbVideoParser.urlMap or empty, quality 0 and timeout
        // 2000.
        val parseResult = FbVideoParser.getParser().getParseResult(queryUrl)
            ?: ParseResult2().apply {
                source = fromSource
                title = ""
                thumbnail = pageUrl
                url = FbVideoParser.urlMap[queryUrl] ?: ""
                quality = 0
                timeout = 2000
            }
        val title = parseResult.title
        // When title.mp4 already exists in the download directory, the name becomes title(2); for
        // example "clip" gives "clip(2)". A null title leaves the name null.
        val actualName = if (title != null) {
            val manager = DownloadManager.getInstance(getContext())
            val dir = manager.downloadDir ?: DirUtils.getDefaultDir(manager.context)
            val targetName = "$title.mp4"
            val targetFile = File(dir, targetName)
            if (targetFile.exists()) {
                val index = 2
                "$title($index)"
            } else {
                title
            }
        } else {
            null
        }
        // A null page URL ends the start here with false, since no record can be built without
        // it.
        val taskInfo = MediaInfo(
            pageUrl ?: return false,
            queryUrl,
            actualName,
            parseResult.url,
            parseResult.quality.toLong(),
            0L,
            null,
            System.currentTimeMillis(),
            0L,
            0,
            null,
            0,
            parseResult.source,
            label,
            downloadUrl,
            0
        )
        // The steps run in order: the database insert, then FbVideoParser.listeners (which
        // isInDownloadList checks), then the TaskRegistry start, then a post to taskAddedLive for
        // observers of new tasks.
        MediaInfoDatabase.getInstance(getContext()).getMediaInfoDao().insert(taskInfo)
        FbVideoParser.listeners.add(taskInfo)
        val task = FbTask(taskInfo, downloadUrl = pageUrl)
        TaskRegistry.start(task)
        DownloadListState.taskAddedLive.postValue(task)
        // Counts started downloads under download_start_times in the fb_downloader preferences;
        // for example, a stored 4 becomes 5.
        val times = getContext().getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
            .getInt("download_start_times", 0)
        getContext().getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
            .edit().putInt("download_start_times", times + 1).apply()
        AdDismisser.onAction(getContext(), 0)
        val toastContext = getContext()
        val text = getContext().getString(R.string.start_downloading)
        runCatching {
            if (toastContext != null && BaseSplashListener.isMainThread()) {
                val toast = Toast.makeText(toastContext, text, Toast.LENGTH_SHORT)
                ToastHelper.show(toast)
            } else {
                PendingLinkHolder.setPendingLink(text)
            }
        }
        return true
    }

    /**
     * Releases the parser's HD client and detaches the three observers added in init; without this
     * call the process-wide LiveData keep referencing the dialog.
     */
    fun release() {
        val parser = FbVideoParser.getParser().hdParseClient
        parser.release()
        FbVideoParser.getParser().urlNotifier.removeObserver(taskObserver)
        ContentLengthRepository.contentLengthLiveData.removeObserver(mediaObserver)
        DownloadLiveData.infoLive.removeObserver(infoObserver)
    }

    /**
     * Dispatches by view id; clicks on any other id do nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        val listener = this.listener
        val location = fromSource
        when (id) {
            R.id.rlSdSrc -> {
                AnalyticsLogger.logEvent(getContext(), "tech_fb_item_click", null)
                // The fly-to-download animation and the start event happen only when a new task
                // was queued, but the click event, the dismissal and onSdClicked run in every
                // case.
                startDownload(pageUrl, "sd", null, true).let { result ->
                    if (result) {
                        AnalyticsLogger.logEvent(context, "browser_video_download_start", null)
                        animateDownloadIcon(v)
                    }
                }
                AnalyticsLogger.logEvent(
                    getContext(),
                    "click_resolution",
                    Bundle().apply {
                        putString("type", "SD")
                    }
                )
                AdDismisser.dismissSafely(this)
                listener.onSdClicked()
            }
            R.id.btnOtherResolution -> {
                AnalyticsLogger.logEvent(getContext(), "get_other_video_click", null)
                val cm =
                    getContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                val activeNetworkInfo = (cm as ConnectivityManager).activeNetworkInfo
                // When connected and an hdUrl is already parsed, the URL goes straight to the
                // listener and the button is swapped for the progress bar. With no hdUrl, a "link"
                // source gets a 30000 timeout on any existing result and reposts queryUrl to the
                // notifier that taskObserver is attached to, then dismisses. Other sources show
                // the failure state.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    val parser = FbVideoParser.getParser()
                    val url = queryUrl
                    parser.getParseResult(url)?.hdUrl?.let { ret ->
                        listener.onHdUrlReady(ret)
                        binding.actionButton.isVisible = false
                        binding.progressBar.isVisible = true
                    } ?: run {
                        if (location == "link") {
                            FbVideoParser.getParser().getParseResult(url)?.let {
                                it.timeout = 30000
                            }
                            FbVideoParser.getParser().urlNotifier.postValue(url)
                            AdDismisser.dismissSafely(this)
                        } else {
                            showGetOtherVideoFailed()
                        }
                    }
                } else {
                    val toastContext = getContext()
                    runCatching {
                        if (toastContext != null && BaseSplashListener.isMainThread()) {
                            val toast = Toast.makeText(
                                toastContext,
                                R.string.network_error_notice,
                                Toast.LENGTH_SHORT
                            )
                            ToastHelper.show(toast)
                        } else {
                            PendingLinkHolder.setPendingLink(
                                App.instance?.getString(R.string.network_error_notice)
                                )
                        }
                    }
                }
            }
            // Logs the close together with the source, then dismisses.
            R.id.ivClose -> {
                AnalyticsLogger.logEvent(
                    getContext(),
                    "click_resolution_close",
                    Bundle().apply {
                        putString("from", location)
                    }
                )
                AdDismisser.dismissSafely(this)
            }
        }
    }

    /**
     * For a "link" source only the action button is shown again. For any other source the progress
     * bar turns invisible while keeping its space, the button is hidden, the title text appears
     * and a fail result is logged.
     */
    fun showGetOtherVideoFailed() {
        if (fromSource == "link") {
            binding.actionButton.isVisible = true
        } else {
            binding.progressBar.isInvisible = true
            binding.actionButton.isVisible = false
            binding.titleText.isVisible = true
            AnalyticsLogger.logEvent(
                getContext(),
                "get_other_video_result",
                Bundle().apply {
                    putString("real_cause", "fail")
                }
            )
        }
    }

    /**
     * Runs only while the stored context is a live Activity that contains R.id.ivDownload; a new
     * ImageView then flies from targetView to that view over the window's decor view.
     */
    fun animateDownloadIcon(targetView: View?) {
        val activity = context
        if (activity is Activity && !activity.isDestroyed && !activity.isFinishing) {
            val destView = activity.findViewById<View?>(R.id.ivDownload) ?: return
            val res = R.mipmap.ic_download_white
            val parent = activity.window?.decorView as ViewGroup
            val moveView = ImageView(context).apply {
                setImageResource(res)
            }
            if (targetView != null) {
                AnimUtils.animateFlyToCart(
                    parent,
                    moveView,
                    targetView,
                    destView
                )
            }
        }
    }

    /**
     * Skips showing when the activity is finishing. When the remote flag auto_get_hd_video is on
     * and the network is connected, an existing parsed hdUrl hides the action button. Only a
     * non-empty hdUrl is passed to the listener and shows the progress bar; an empty one leaves
     * the button hidden.
     */
    override fun show() {
        val activity = context
        if (activity is Activity && activity.isFinishing) return
        if (RemoteConfig.getInstance().getBoolean("auto_get_hd_video")) {
            AnalyticsLogger.logEvent(getContext(), "tech_auto_get_other_video_click", null)

            getContext().let {
                val cm = it.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                (cm as ConnectivityManager).activeNetworkInfo?.let {
                    if (it.isConnected) {
                        FbVideoParser.getParser().getParseResult(queryUrl)
                            ?.hdUrl?.let { resultUrl ->
                                binding.actionButton.isVisible = false
                                if (resultUrl.isNotEmpty()) {
                                    listener.onHdUrlReady(resultUrl)
                                    binding.progressBar.isVisible = true
                                }
                            }
                    }
                }
            }
        }
        super.show()
        AnalyticsLogger.logEvent(
            getContext(),
            "spring_resolution",
            Bundle().apply {
                putString("from", fromSource)
            }
        )
    }

    companion object {
        /**
         * Process-wide and shared by every dialog instance.
         */
        private var mobileDataWarned = false

        /**
         * Returns the first task in DownloadListState.taskListLive whose downloadUrl matches by
         * LinkUtils.isSameUrl and whose qualityType equals downSrc. Returns null when the list has
         * no value yet or nothing matches.
         */
        fun findDownloadTask(url: String?, downSrc: String?): FbTask? {
            val taskList = DownloadListState.taskListLive.value
            val result = taskList?.firstOrNull {
                LinkUtils.isSameUrl(it.downloadUrl, url) && downSrc == it.mediaInfo.qualityType
            }
            return result
        }

        /**
         * Matches on the last path segment without the query, so "a/x/v.mp4?t=1" and "b/v.mp4"
         * count as the same entry. A null url is never listed.
         */
        fun isInDownloadList(url: String?): Boolean {
            if (url != null) {
                return FbVideoParser.listeners.firstOrNull {
                    getUrlWithoutQueryParams(it.src) == getUrlWithoutQueryParams(url)
                } != null
            }
            return false
        }

        /**
         * Drops the query string, then keeps only the text after the last File.separator; e.g.
         * "a/b/v.mp4?x=1" gives "v.mp4", as does "a/b/v.mp4".
         */
        private fun getUrlWithoutQueryParams(url: String): String {
            val endIndex = url.indexOf("?")
            var subUrl = if (endIndex < 0) url else url.substring(0, endIndex)
            if (subUrl.isNotEmpty()) {
                val lastSeparatorIndex =
                    subUrl.lastIndexOf(File.separator)
                if (lastSeparatorIndex != -1) {
                    subUrl = subUrl.substring(lastSeparatorIndex + 1)
                }
            }
            // The stripped value is logged only when DebugConfig.isDebug is set.
            val withoutMethod = "getUrlWithoutQueryParams->$subUrl"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", withoutMethod)
            }
            return subUrl
        }

        /**
         * COMPLETED makes the animation view visible with the complete icon. Every other state
         * stops the animation and shows the download icon without changing visibility.
         */
        @JvmStatic
        fun updateDownloadIcon(
            dialog: ResolutionDialog,
            downState: TaskStatusContainer.DownloadStatus,
            loadingAnimation: LottieAnimationView,
        ) {
            when (downState) {
                TaskStatusContainer.DownloadStatus.COMPLETED -> {
                    loadingAnimation.isVisible = true
                    loadingAnimation.cancelAnimation()
                    loadingAnimation.setImageResource(R.mipmap.ic_complete_black)
                }
                else -> {
                    loadingAnimation.cancelAnimation()
                    loadingAnimation.setImageResource(R.mipmap.ic_download_black)
                }
            }
        }
    }
}
