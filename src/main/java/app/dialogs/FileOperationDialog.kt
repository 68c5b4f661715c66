/*
 * Shows a bottom-sheet menu of actions for one downloaded task: repost to social apps, share,
 * rename, copy the source link and delete. init decides which buttons are visible from the task's
 * download state, file presence and media type. It also subscribes two observers, one to the
 * remove-ad flag and one to the menu ad data, which it seeds from a cached JSON preference. The
 * observers are registered with observeForever and removed in dismiss, so the dialog must be
 * dismissed to release them. onClick logs analytics events, launches shares or delegates rename
 * and delete to the supplied listener, then dismisses the sheet.
 */
package app.dialogs

import android.content.ClipData
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import ad.ActivityUtils
import app.ads.splash.BaseSplashListener
import app.binding.ShareMenuBinding
import prefs.PrefsStore
import app.util.DebugConfig
import app.fblogin.AdRepository
import app.fblogin.PendingLinkHolder
import app.handlers.MainActivityObserver
import app.handlers.StorageObserver
import app.report.FbTask
import app.billing.AppState
import androidx.databinding.DataBindingUtil
import app.social.SocialApp
import app.toast.ToastHelper
import ads.AdDismisser
import app.files.FileUtils
import app.util3.ShareHelper
import helpers.ShareLauncher
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.data.MenuAdBean
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import download.live.DownloadManager
import facebook.video.downloader.savefrom.fb.R
import ui.TaskStatusContainer

class FileOperationDialog(@JvmField val context: Context, item: FbTask, listener: View.OnClickListener) : BottomSheetDialog(context), View.OnClickListener {

    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * This holds the remove-ad state; when it is true, bindMenuAd hides the menu ad.
     */
    val trafficLiveData = AppState.getInstance().hasRemoveAd

    val trafficObserver = StorageObserver(this, 1)

    val menuAdObserver = MainActivityObserver(this, 1)

    val item = item
    val listener: View.OnClickListener? = listener

    val binding: ShareMenuBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_file_operation, null, false)

    init {
        setContentView(binding.root)

        binding.ivFb.setOnClickListener(this)
        binding.ivIns.setOnClickListener(this)
        binding.ivWhatsapp.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvRename.setOnClickListener(this)
        binding.tvCopyLink.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)

        // Repost and share buttons appear only for tasks whose download has completed and whose
        // local file still exists.
        binding.tvRepost.visibility = if (isDownloadReady()) View.VISIBLE else View.GONE
        binding.tvShare.visibility = if (isDownloadReady()) View.VISIBLE else View.GONE
        binding.ivIns.visibility = if (isDownloadReady()) View.VISIBLE else View.GONE
        binding.ivWhatsapp.visibility = if (isDownloadReady()) View.VISIBLE else View.GONE
        binding.ivFb.visibility = if (!isDownloadReady()) View.GONE else View.VISIBLE

        // Audio items lose the social repost buttons but keep the generic share button.
        if (item.mediaInfo.src == "audio") {
            binding.ivIns.visibility = View.GONE
            binding.ivWhatsapp.visibility = View.GONE
            binding.ivFb.visibility = View.GONE
            binding.tvRepost.visibility = View.GONE
        }

        // observeForever is not tied to a lifecycle, so each registration here is paired with a
        // removal in dismiss.
        trafficLiveData.observeForever(trafficObserver)

        val adBannerData = AdRepository.menuAd
        adBannerData.observeForever(menuAdObserver)

        // The menu ad cached as JSON in preferences is parsed and posted to the menu ad LiveData,
        // which reaches menuAdObserver. A null parse result is skipped, and any parse error is
        // only printed.
        try {
            val menuAd = PrefsStore.getInstance().getString("app_play_menu_ad")
            val menuAdBean = Gson().fromJson(menuAd, MenuAdBean::class.java)
            menuAdBean?.let {
                adBannerData.postValue(it)
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Observers are removed after the sheet closes; without this, the LiveData would keep them,
     * and this dialog, referenced.
     */
    override fun dismiss() {
        super.dismiss()
        AdRepository.menuAd.removeObserver(menuAdObserver)
        trafficLiveData.removeObserver(trafficObserver)
    }

    /**
     * Ready means the download manager reports COMPLETED and the file at localUri exists; a null
     * localUri is checked as an empty path.
     */
    fun isDownloadReady(): Boolean {
        val mediaState = DownloadManager.getInstance(getContext()).getDownloadState(item)
        val localUri = item.mediaInfo.localUri
        val exists = FileUtils.isFileExists(getContext(), localUri ?: "", null, null)
        return mediaState == TaskStatusContainer.DownloadStatus.COMPLETED && exists
    }

    /**
     * Logs action_repost_click with the target app as "type", and echoes it to logcat in debug
     * builds.
     */
    fun logRepost(type: String) {
        val bundle = bundleOf("type" to type)
        getContext()?.let {
            FirebaseAnalytics.getInstance(it).logEvent("action_repost_click", bundle)
            val msg = "EventAgent logEvent[action_repost_click], bundle=$bundle"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", msg)
            }
        }
    }

    /**
     * The menu ad row is hidden when there is no bean or the remove-ad flag is true; otherwise it
     * is shown, logged and filled.
     */
    fun bindMenuAd(menuAdBean: MenuAdBean?) {
        with(binding) {
            if (null != menuAdBean) {
                if (trafficLiveData.value == true) {
                    layoutMenuAd.visibility = View.GONE
                } else {
                    layoutMenuAd.visibility = View.VISIBLE
                    getContext()?.let {
                        FirebaseAnalytics.getInstance(it).logEvent("fb_traffic_setting_show", null)
                        if (DebugConfig.isDebug) {
                            Log.d(
                                "Fb::",
                                "EventAgent logEvent[fb_traffic_setting_show], bundle=null"
                            )
                        }
                    }

                    val coverContext = getContext()
                    // Glide is skipped when the context's activity is destroyed, leaving the icon
                    // unloaded while the name and click handler still bind.
                    val requestManager = if (!ActivityUtils.isActivityDestroyed(coverContext)) {
                        Glide.with(coverContext)
                    } else {
                        null
                    }
                    requestManager?.load(menuAdBean.resId)?.into(binding.ivIcon)
                    binding.tvName.text = menuAdBean.name
                    val interstitialClickListener =
                        TrafficSettingClickListener(this@FileOperationDialog, menuAdBean)
                    binding.layoutMenuAd.setOnClickListener(interstitialClickListener)

                    binding.ivMenuAdIcon.visibility =
                        if (menuAdBean.showAdIcon) View.VISIBLE else View.GONE
                }
            } else {
                layoutMenuAd.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to id 0, which matches no branch, so the sheet is only dismissed.
        when (v?.id ?: 0) {
            // Delete and rename close the sheet before handing the click to the caller's listener.
            R.id.tvDelete, R.id.tvRename -> {
                AdDismisser.dismiss(this@FileOperationDialog)
                listener?.onClick(v)
            }
            R.id.ivFb -> {
                logRepost("fb")
                ShareLauncher.share(
                    getContext(),
                    ShareHelper(item.mediaInfo.localUri, SocialApp.FACEBOOK, false)
                )
            }
            R.id.ivWhatsapp -> {
                logRepost("wa")
                ShareLauncher.share(
                    getContext(),
                    ShareHelper(item.mediaInfo.localUri, SocialApp.WHATSAPP, false)
                )
            }
            R.id.ivIns -> {
                logRepost("ins")
                ShareLauncher.share(
                    getContext(),
                    ShareHelper(item.mediaInfo.localUri, SocialApp.INSTAGRAM, false)
                )
            }
            R.id.tvShare -> {
                getContext()?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("action_share_click", null)
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[action_share_click], bundle=null")
                    }
                }
                ShareLauncher.share(getContext(), ShareHelper(item.mediaInfo.localUri, null, true))
            }
            R.id.tvCopyLink -> {
                getContext()?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("action_copyUrl_click", null)
                    if (DebugConfig.isDebug) {
                        Log.d("Fb::", "EventAgent logEvent[action_copyUrl_click], bundle=null")
                    }
                }

                val url = item.mediaInfo.source

                if (!url.isNullOrEmpty()) {
                    var copyUrl = url

                    if (!url.startsWith("http")) {
                        copyUrl = String.format("https://m.facebook.com/video.php?v=%s", url)
                    }

                    val cm = ActivityUtils.getClipboardManager(getContext())
                    // Clipboard errors are printed and ignored, so the confirmation still follows.
                    try {
                        val clip = ClipData.newPlainText("Fb", copyUrl)
                        cm.setPrimaryClip(clip)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val toastContext = getContext()
                    runCatching {
                        // A toast is shown only on the main thread with a context; otherwise the
                        // message is stored through PendingLinkHolder instead.
                        if (toastContext != null && BaseSplashListener.isMainThread()) {
                            val toast = Toast.makeText(toastContext, R.string.link_copied, Toast.LENGTH_SHORT)
                            ToastHelper.show(toast)
                        } else {
                            PendingLinkHolder.setPendingLink(App.instance?.getString(R.string.link_copied))
                        }
                    }
                }
            }
        }

        // Every click, including unknown ids, ends by dismissing the sheet; delete and rename
        // reach this a second time.
        AdDismisser.dismiss(this@FileOperationDialog)
    }
}
