/*
 * Shows a remotely configured promotional dialog. Launcher.create parses a JSON campaign from
 * RemoteConfig into a process-wide UniversalBean and downloads its image into the cache directory.
 * It returns a dialog only when the image file exists, the campaign day is in range and today's
 * show count is below the daily limit. The dialog reads the same static bean in init, onCreate and
 * onStart, so create must set it before a dialog is built. onCreate sets isShown and bumps the
 * per-day counter in SharedPreferences, and both limit later create calls; show and hide are
 * logged to Firebase Analytics.
 */
package app.download

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.ad.callback.SwitchActionClickListener
import app.ads.splash.BaseSplashListener
import app.binding.ScrollContentBindingBase
import app.dialogs.DialogClickListener
import app.util.DebugConfig
import app.util.DownloadCallbackWrapper
import app.util.HttpClientHolder
import app.util3.RemoteConfig
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.MainActivity
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import facebook.video.downloader.savefrom.fb.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifOptions
import app.util.LinkUtils
import logging.Logger2
import app.billing.AppState
import okhttp3.Request
import ad.ActivityUtils
import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * onAction is the jump that Launcher.create builds from the bean's jumpRule.
 */
class UniversalDialog(val activity: Activity, val onAction: () -> Unit) :
    Dialog(activity, R.style.CustomDialog) {
    /**
     * Inflated at construction with no parent, and set as the content view in onCreate.
     */
    val binding: ScrollContentBindingBase = ScrollContentBindingBase.inflate(layoutInflater, null, false)
    val analyticsBundle: Bundle

    /**
     * Captured once at construction from the static bean; with no bean, the type reads
     * "rule:null". The same bundle is sent with both the show event and the hide event.
     */
    init {
        val bundle = Bundle()
        bundle.putString("type", "rule:" + bean?.jumpRule)
        analyticsBundle = bundle
    }

    /**
     * Logs the hide event after the base dismiss, using the rule captured at construction.
     */
    public override fun dismiss() {
        super.dismiss()
        if (activity != null) {
            FirebaseAnalytics.getInstance(activity).logEvent("universal_dialog_hide", analyticsBundle)
            val message: String = "EventAgent logEvent[universal_dialog_hide], bundle=" + analyticsBundle
            if (DebugConfig.isDebug) {
                Log.d("Fb::", message)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any check, so every later Launcher.create call in this process returns null
        // once a dialog has been shown.
        isShown = true
        val bean = bean
        if (bean != null) {
            // Counts whole days since startTime by integer division of milliseconds, so 30 hours
            // gives 1. The division truncates toward zero, so a start less than a day ahead also
            // gives 0.
            val day = (System.currentTimeMillis() - bean.startTime) / (24 * 60 * 60 * 1000)
            if (day >= 0 && day < bean.continueDay) {
                // The key is startTime plus the day index, so each campaign day has its own
                // counter; startTime 1000 on day 2 uses universal_show_record_1002.
                // Launcher.create reads the same key to enforce showTimesPerDay.
                val key = "universal_show_record_%d".format(bean.startTime + day)
                val record = App.instance!!.getSharedPreferences("fb_downloader", 0).getInt(key, 0)
                val key2 = "universal_show_record_%d".format(bean.startTime + day)
                // Stores the incremented count with apply, which writes asynchronously; mode 0 is
                // the private mode.
                App.instance!!.getSharedPreferences("fb_downloader", 0).edit().putInt(key2, record + 1).apply()
                Logger2.instance!!.log(RecordShowLog(record, bean, day))
            }
        }

        // The content is set before the null check, so a dialog without a bean still gets its
        // layout, left unfilled.
        setContentView(binding.root)
        if (bean == null) {
            return
        }

        val localImagePath = bean.localImagePath
        if (localImagePath != null) {
            // 第一个参数是 Dialog 的内容布局容量，例如 xml 布局的宽度；
            // 第二个参数是 Dialog 的内容布局容量，例如 xml 布局的高度；
            val loadImage: (Int, Int) -> Unit = { contentWidth, contentHeight ->
                if (!ActivityUtils.isContextDestroyed(context)) {
                    // The load is skipped when the context is already destroyed, since the posted
                    // call can run late. GIF frames are frozen, and the corners are rounded by
                    // 12dp in pixels, so density 3 gives 36.
                    Glide.with(context).load(localImagePath).override(contentWidth, contentHeight)
                        .set(GifOptions.DISABLE_ANIMATION, true)
                        .transform(
                            RoundedCorners(
                                (12 * context.resources.displayMetrics.density + 0.5f).toInt()
                            )
                        )
                        .into(binding.ivImage)
                }
            }
            // The container only has a size after layout, so the load is posted and uses the
            // container's measured width and height as the target size.
            binding.contentLayout.post(Runnable {
                loadImage(binding.contentLayout.width, binding.contentLayout.height)
            })
        }

        val btnText = bean.btnText
        if (btnText != null) {
            // Only the words go and join, in any letter case, get translated strings; any other
            // text is shown as given.
            if (btnText.lowercase(Locale.ROOT) == "go") {
                binding.tvConfirm.setText(context.getString(R.string.go))
            } else if (btnText.lowercase(Locale.ROOT) == "join") {
                binding.tvConfirm.setText(context.getString(R.string.join))
            } else {
                binding.tvConfirm.setText(btnText)
            }
        }
        // Hidden when the text is null or empty; a missing btnText in the JSON becomes empty after
        // optString and trim.
        binding.tvConfirm.setVisibility(if (btnText != null && btnText.length > 0) View.VISIBLE else View.GONE)

        binding.tvConfirm.setOnClickListener(DialogClickListener(this, 1))
        binding.ivClose.setOnClickListener(SwitchActionClickListener(this, 3))
        // Follows isShowClose, which onStart also uses to decide whether the back key may cancel.
        binding.ivClose.setVisibility(if (bean.isShowClose) View.VISIBLE else View.GONE)
        if (activity != null) {
            FirebaseAnalytics.getInstance(activity).logEvent("universal_dialog_show", analyticsBundle)
            val message: String = "EventAgent logEvent[universal_dialog_show], bundle=" + analyticsBundle
            if (DebugConfig.isDebug) {
                Log.d("Fb::", message)
            }
        }
    }

    public override fun onStart() {
        super.onStart()

        val window = window
        if (window != null) {
            // Width is the screen width minus 44dp, so 1080px at density 2.75 gives 1080 minus
            // 121, which is 959; the height fills the parent.
            val width = Resources.getSystem().getDisplayMetrics().widthPixels
            window.setLayout(
                width - (44 * context.resources.displayMetrics.density + 0.5f).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Touching outside never closes the dialog, and the back key cancels only when the bean
        // allows the close button.
        this.setCanceledOnTouchOutside(false)

        val bean = bean
        this.setCancelable(bean != null && bean.isShowClose)
    }

    /**
     * The first call also loads the config and starts the image download, so it usually returns
     * null; a later call shows the dialog once the file exists.
     */
    object Launcher {
        @JvmStatic
        fun create(mainActivity: MainActivity): UniversalDialog? {
            // Parsing and starting the download happen only while no bean is cached. A parse
            // failure leaves bean null, so the next call tries again. A parsed bean is kept for
            // the whole process.
            if (bean == null) {
                val universalDialogInfo =
                    RemoteConfig.getString("universal_dialog_info", "")
                if (universalDialogInfo.length > 0) {
                    try {
                        val json = JSONObject(universalDialogInfo)
                        // isShowClose defaults to true when absent; other missing fields fall back
                        // to the optX defaults of false, 0 or an empty string.
                        bean = UniversalBean(
                            json.optBoolean("isOpen"),
                            json.optString("imageUrl"),
                            json.optLong("startTime"),
                            json.optInt("continueDay"),
                            json.optInt("showTimesPerDay"),
                            json.optString("btnText").trim(),
                            json.optInt("jumpRule"),
                            json.optString("jumpInfo").trim(),
                            json.optBoolean("isShowClose", true)
                        )

                        // 本地图片地址
                        bean!!.resolveLocalPath(mainActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val bean = bean
                if (bean != null && bean.isOpen) {
                    // 检查图片本地路径：文件不存在时下载图片；
                    // 下载图片路径
                    val url = bean.imageUrl
                    if (url != null) {
                        val localImagePath = bean.localImagePath
                        // A bean whose path could not be resolved passes this check but skips the
                        // inner block, so it logs the start and downloads nothing.
                        if (localImagePath == null || File(localImagePath).exists() == false) {
                            Logger2.instance!!.log(LogDownloadStart)

                            val imagePath = bean.localImagePath
                            if (imagePath != null) {
                                // The body is fetched to a side path ending in .1, and the
                                // callback receives both the side path and the final path.
                                val tmpPath = "$imagePath.1"
                                val app = App.instance
                                if (app != null) {
                                    FirebaseAnalytics.getInstance(app).logEvent("universal_download_start", null)
                                    if (DebugConfig.isDebug) {
                                        Log.d("Fb::", "EventAgent logEvent[universal_download_start], bundle=" + null)
                                    }
                                }

                                val callback = DownloadCallback(tmpPath, imagePath)
                                BaseSplashListener.createFile(tmpPath)

                                val request = Request.Builder().url(url).build()
                                val call = HttpClientHolder.client.newCall(request)
                                // The request runs asynchronously on the shared client, so create
                                // returns before the image exists.
                                call.enqueue(DownloadCallbackWrapper(callback, tmpPath))
                            }
                        }
                    }
                }
            }
            Logger2.instance!!.log { "checkToShow: isDownloadComplete: " + ((if (bean != null) bean!!.localImagePath != null && File(bean!!.localImagePath).exists() else null).toString()) + ", universalBean: " + bean }

            // 检查 bean ，检查 bean 的时候同样需要检查图片文件是否存在
            val bean = bean
            // isShown keeps this to one dialog per process, and the file must already exist on
            // disk.
            if (!UniversalDialog.isShown && bean != null && bean.isOpen) {
                val localImagePath = bean.localImagePath
                if (localImagePath != null && File(localImagePath).exists() == true) {
                    val dif = (System.currentTimeMillis() - bean.startTime) / (24 * 60 * 60 * 1000)
                    Logger2.instance!!
                        .log { "checkToShow: currentTimeMillis: ${System.currentTimeMillis()}" }
                    // Same bounds as onCreate: a negative gap means the campaign has not started.
                    if (dif >= 0 && dif < bean.continueDay) {
                        val key = "universal_show_record_%d".format(bean.startTime + dif)
                        val todayShowTimes =
                            App.instance!!.getSharedPreferences("fb_downloader", 0).getInt(key, 0)
                        Logger2.instance!!.log {
                            "checkToShow: difDay: " + dif + ", todayShowTimes: " + todayShowTimes
                        }
                        // With showTimesPerDay 2, counts 0 and 1 pass and 2 blocks; a limit of 0
                        // never shows the dialog.
                        if (todayShowTimes < bean.showTimesPerDay) {
                            // The lambda captures mainActivity and this bean; jumpRule picks the
                            // target, and any unlisted value does nothing.
                            val onAction: () -> Unit = {
                                val context: Context = mainActivity
                                when (bean.jumpRule) {
                                    // Opens the VIP guide only when AppState.isAdAllowed() returns
                                    // false; otherwise the action does nothing.
                                    11 -> {
                                        if (!AppState.isAdAllowed()) {
                                            VipGuidActivity.launch(context, "UniversalDialog")
                                        }
                                    }

                                    12 -> context.startActivity(Intent(context, DownloadActivity::class.java))

                                    // Opens jumpInfo in the in-app web view under the URL extra;
                                    // nothing happens when LinkUtils.parseUrl returns null.
                                    21 -> {
                                        val jumpUrl = LinkUtils.parseUrl(bean.jumpInfo)
                                        if (jumpUrl != null) {
                                            val intent = Intent(context, WebViewActivity::class.java)
                                            intent.putExtra("URL", jumpUrl)
                                            context.startActivity(intent)
                                        }
                                    }

                                    // Parses the link the same way as rule 21 but hands it to
                                    // ActivityUtils.openUrl.
                                    31 -> {
                                        val jumpUrl2 = LinkUtils.parseUrl(bean.jumpInfo)
                                        if (jumpUrl2 != null) {
                                            ActivityUtils.openUrl(context, jumpUrl2)
                                        }
                                    }
                                }
                            }
                            return UniversalDialog(mainActivity, onAction)
                        }
                    }
                }
            }
            return null
        }
    }

    /**
     * Holds one campaign from the remote JSON; only localImagePath can change, and
     * resolveLocalPath fills it.
     */
    class UniversalBean(
        val isOpen: Boolean,
        val imageUrl: String?,
        val startTime: Long,
        val continueDay: Int,
        val showTimesPerDay: Int,
        val btnText: String?,
        val jumpRule: Int,
        val jumpInfo: String?,
        val isShowClose: Boolean
    ) {
        /**
         * 本地图片地址
         */
        var localImagePath: String? = null

        /**
         * Maps the image URL to a cache file named after its last path segment, so a/b/banner.png
         * becomes cacheDir/banner.png. It keeps any existing path and does nothing when imageUrl
         * is null.
         */
        fun resolveLocalPath(context: Context) {
            if (localImagePath == null) {
                imageUrl?.let { imageUrl ->
                    localImagePath = context.cacheDir.absolutePath + File.separator + imageUrl.substring(
                        imageUrl.lastIndexOf("/") + 1
                    )
                }
            }
        }

        /**
         * Leaves out isShowClose and localImagePath.
         */
        public override fun toString(): String {
            return ("UniversalBean(isOpen=" + this.isOpen + ", imageUrl=" + this.imageUrl + ", startTime=" + this.startTime + ", continueDay=" + this.continueDay + ", showTimesPerDay=" + this.showTimesPerDay + ", btnText=" + this.btnText + ", jumpRule=" + this.jumpRule + ", jumpInfo=" + this.jumpInfo + ")")
        }
    }

    companion object {
        /**
         * Process-wide cache of the parsed campaign, shared by Launcher and every dialog; nothing
         * in this class clears it.
         */
        private var bean: UniversalBean? = null
        /**
         * Only ever set to true, in onCreate.
         */
        var isShown: Boolean = false
    }
}
