/*
 * A full-screen image viewer that loads the path from its launch intent with Glide and offers
 * share, repost and copy-link actions from a top bar. Launcher.start puts the "path" and optional
 * "source" extras, and onCreate reads them into filePath and source. finish is deferred: it asks
 * DownloadListState to load an interstitial, and only inside that callback does it decide on ad
 * preloading or the VIP guide, log the back event and call super.finish. Destroy listeners
 * registered through DestroyListenerHost run once when onDestroy is called.
 */
package com.synerix.android.fbdownloader.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.billing.AppState
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.data.IconAdBean
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import prefs.PrefsStore
import app.binding.PhotoPreviewBindingBase
import facebook.video.downloader.savefrom.fb.R
import app.ads.AdPreloader
import ad.ActivityUtils
import android.content.ClipData
import android.widget.Toast
import app.ads6.AdHelper
import app.social.SocialApp
import app.util3.ShareHelper
import helpers.ShareLauncher
import java.util.LinkedList
import app.listeners.DestroyListener
import app.listeners.DestroyListenerHost
import logging.Logger2 as Logger
import app.fblogin.AdRepository
import app.fblogin.DownloadListState
import app.util.DebugConfig

class ImgPreviewActivity : AppCompatActivity(), DestroyListenerHost {
    private var binding: PhotoPreviewBindingBase? = null
    /**
     * Exposed as plain fields for Java callers; filePath feeds Glide and both share actions, and
     * source feeds the copy-link action.
     */
    @JvmField var filePath: String? = null
    @JvmField var source: String? = null
    /**
     * Set in onDestroy, so listeners registered after destruction run at once instead of waiting,
     * and the listener loop never runs twice.
     */
    private var destroyed = false

    private val destroyListeners = LinkedList<DestroyListener>()

    companion object Launcher {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_STATE = 0
        // When source is null the "source" extra is left out, and the copy-link button then does
        // nothing.
        fun start(context: Context, uri: String, source: String? = null) {
            val intent = Intent(context, ImgPreviewActivity::class.java)
            intent.putExtra("path", uri)
            if (source != null) {
                intent.putExtra("source", source)
            }
            Logger.log {
                "ImgPreviewTT:: start: uri: $uri"
            }
            context.startActivity(intent)
        }
    }

    /**
     * Captured once, when the activity is constructed, from the AppState singleton; onCreate reads
     * its current value.
     */
    private val stateLiveData = AppState.instance().liveData

    override fun removeDestroyListener(destroyListener: DestroyListener) {
        destroyListeners.remove(destroyListener)
    }

    override fun addDestroyListener(destroyListener: DestroyListener) {
        if (destroyed) {
            destroyListener.onDestroy()
        } else {
            destroyListeners.add(destroyListener)
        }
    }

    override fun finish() {
        // super.finish is called only inside this callback, so the screen closes only once
        // DownloadListState invokes it.
        DownloadListState.loadInterstitialAd { isInterstitialAvailable ->
            var showVip = false
            if (isInterstitialAvailable) {
                if (!DownloadListState.isAdAvailable()) {
                    val context: Context? = App.instance
                    // A null App.instance or a missing key both give a count of 0.
                    val playbackInterstitialCount = context?.getSharedPreferences(
                        "fb_downloader",
                        Context.MODE_PRIVATE
                    )?.getInt("playback_interstitial_count", 0)
                        ?: 0

                    // Count 1 preloads ads and opens the VIP guide; count 0 only preloads; 2 or
                    // more does neither.
                    if (playbackInterstitialCount == 1) {
                        App.instance?.let { AdPreloader(it).invoke() }
                        showVip = true
                    } else if (playbackInterstitialCount < 1) {
                        App.instance?.let { AdPreloader(it).invoke() }
                    }
                }
            }
            if (showVip) {
                // Launched before super.finish, tagged "img_preview" as its entry point.
                VipGuidActivity.Launcher.launch(this, "img_preview")
            }

            FirebaseAnalytics.getInstance(this).logEvent("action_file_back", null)
            if (DebugConfig.DEBUG) {
                Log.d("Fb::", "EventAgent logEvent[action_file_back], bundle=null")
            }
            super.finish()
        }

    }

    /**
     * onConfigurationChanged is only called for changes the activity handles itself, so the same
     * fullscreen rule as in onCreate is applied here for in-place rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_img_preview)
        intent?.run {
            filePath = getStringExtra("path")
            source = getStringExtra("source")
        }
        // A false or null state value both register this activity with DownloadListState.
        if (stateLiveData.value != true) {
            DownloadListState.interstitialAd = this
        }
        // The back icon goes through the overridden finish, so it takes the same ad path as any
        // other close.
        binding?.previewTopBar?.dataBinding?.ivBack?.setOnClickListener {
            finish()
        }
        Logger.log {
            "ImgPreviewTT:: onCreate: imgUrl: $filePath"
        }
        binding?.photoView?.apply {
            Glide.with(this@ImgPreviewActivity).load(filePath)
                .placeholder(R.mipmap.pic_album).into(this)
        }
        binding?.previewTopBar?.dataBinding?.apply {
            ivShare.setOnClickListener {
                // Share passes a null app and true, while repost below targets SocialApp.FACEBOOK
                // with false.
                ShareLauncher.share(this@ImgPreviewActivity, ShareHelper(filePath, null, true))
            }
            ivCopyLink.setOnClickListener {
                FirebaseAnalytics.getInstance(this@ImgPreviewActivity).logEvent("action_copyUrl_click", null)
                // The source link is copied (a bare video id expanded to a link); none does nothing.
                val src = source?.takeIf { it.isNotEmpty() } ?: return@setOnClickListener
                if (!src.startsWith("http")) source = String.format("https://m.facebook.com/video.php?v=%s", src)
                try {
                    // A clipboard exception is only printed, and the handler goes on to the toast
                    // code.
                    ActivityUtils.getClipboardManager(this@ImgPreviewActivity).setPrimaryClip(ClipData.newPlainText("Fb", source))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Toast.makeText(this@ImgPreviewActivity, R.string.link_copied, Toast.LENGTH_SHORT).apply { AdHelper.fixToastOnApi25(this) }
            }
            ivRepost.setOnClickListener {
                ShareLauncher.share(this@ImgPreviewActivity, ShareHelper(filePath, SocialApp.FACEBOOK, false))
            }
        }
        // The observer is bound to this activity's lifecycle and shows llAd only while an icon ad
        // is present.
        AdRepository.bottomIconAd.observe(this) { ad: IconAdBean? ->
            binding?.previewTopBar?.dataBinding?.llAd?.visibility =
                if (ad != null) View.VISIBLE else View.GONE
        }
        binding?.previewTopBar?.dataBinding?.apply {
            // Without an llAd view the stored ad is not loaded at all.
            llAd ?: return@apply
            try {
                val str = PrefsStore.instance()
                    .getString("app_gallery_icon_ad")

                // A missing or malformed stored string throws here, including a null result
                // rejected by the non-null type; the catch leaves the LiveData unchanged.
                val bean: IconAdBean = Gson().fromJson(str, IconAdBean::class.java)
                // postValue delivers asynchronously, so the observer above updates llAd on a later
                // main-thread pass.
                AdRepository.bottomIconAd.postValue(bean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!destroyed) {
            // Each listener runs exactly once, and the list is cleared so no references are kept
            // after destruction.
            for (listener in destroyListeners) {
                listener.onDestroy()
            }
            destroyListeners.clear()
        }
        destroyed = true
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so that the navigation bar is hidden again and stays hidden
        // behind sticky immersive mode.
        window?.decorView?.apply {
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

}
