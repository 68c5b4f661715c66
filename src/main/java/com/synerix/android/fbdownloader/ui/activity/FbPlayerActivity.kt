/*
 * A player screen built on PlayerActivity that adds a top bar with back, copy-link, share and
 * repost buttons, plus an icon ad row. Launcher.start passes the media link and the source link as
 * extras. onCreate reads the source to hide buttons and to find the matching FbTask in
 * DownloadListState. finish goes through DownloadListState.loadInterstitialAd, whose callback may
 * preload ads or open VipGuidActivity before the real finish runs. As a DestroyListenerHost, it
 * keeps listeners in a list that runs and is cleared in onDestroy.
 */
package com.synerix.android.fbdownloader.ui.activity

import ad.ActivityUtils
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import app.report.FbTask
import com.synerix.android.fbdownloader.App
import com.synerix.android.fbdownloader.data.IconAdBean
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.synerix.android.player.PlayerActivity
import com.google.android.exoplayer2.Player
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import app.listeners.DestroyListener
import app.listeners.DestroyListenerHost
import app.listeners.TrafficPlayerObserver
import app.util.DebugConfig
import facebook.video.downloader.savefrom.fb.R
import app.ads.AdPreloader
import app.util3.ShareHelper
import helpers.ShareLauncher
import prefs.PrefsStore
import app.social.SocialApp
import app.billing.AppState
import app.fblogin.AdRepository
import app.fblogin.DownloadListState
import app.fblogin.PendingLinkHolder
import app.ads.splash.BaseSplashListener
import app.ads6.AdHelper
import java.util.LinkedList

class FbPlayerActivity : PlayerActivity(), View.OnClickListener, DestroyListenerHost {
    companion object Launcher {
        /**
         * The url goes under "path" and the source under "source"; this class itself reads only
         * "source", into sourceUrl.
         */
        fun start(context: Context, url: String, source: String?) {
            val intent = Intent(context, FbPlayerActivity::class.java)
            intent.putExtra("path", url)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }

    /**
     * Link to the original post. When it is null or empty, the copy, share and repost buttons are
     * hidden; when copied without an "http" prefix, it is treated as a video id.
     */
    var sourceUrl: String? = null
    /**
     * Set when the player first reaches STATE_READY, so the check in onPlayerStateChanged passes
     * only once per onCreate.
     */
    var playbackStarted = false
    var backButton: ImageView? = null
    var copyLinkButton: ImageView? = null
    var shareButton: ImageView? = null
    var repostButton: ImageView? = null
    var adLayout: LinearLayout? = null
    var adImage: ImageView? = null
    /**
     * The remove-ads flag from AppState. While it is not true, the activity registers itself as
     * DownloadListState.interstitialAd; once it becomes true, the ad row is hidden.
     */
    val sharedLiveData = AppState.getInstance().hasRemoveAd
    /**
     * Callbacks to run when the activity is destroyed, kept in the order they were added.
     */
    val destroyListeners = LinkedList<DestroyListener>()

    override fun getTopBarLayoutId(): Int {
        return R.layout.fb_preview_top_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drop the saved state on realme/oppo devices running Android 9 or 10
        var tmpState = savedInstanceState
        if (tmpState != null && (Build.MANUFACTURER.equals("realme", ignoreCase = true) || Build.BRAND.equals(
                "realme",
                ignoreCase = true
            ) || Build.MANUFACTURER.equals(
                "oppo",
                ignoreCase = true
            ) || Build.BRAND.equals(
                "oppo",
                ignoreCase = true
            ))
        ) {
            // On these brands the saved state is dropped only at SDK 28 or 29; on other versions
            // it is passed through unchanged.
            if (Build.VERSION.SDK_INT == 29 || Build.VERSION.SDK_INT == 28) {
                tmpState = null
            }
        }
        // super receives tmpState, so on the matched devices the base class is created as if there
        // were no saved state.
        super.onCreate(tmpState)
        val configuration = resources.configuration
        // The same fullscreen rule is applied again in onConfigurationChanged, so rotating the
        // device switches fullscreen on or off.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        backButton = findViewById(R.id.ivBack)
        copyLinkButton = findViewById(R.id.ivCopyLink)
        shareButton = findViewById(R.id.ivShare)
        repostButton = findViewById(R.id.ivRepost)
        adLayout = findViewById(R.id.llAd)
        adImage = findViewById(R.id.ivAd)
        backButton?.setOnClickListener(this)
        copyLinkButton?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)
        repostButton?.setOnClickListener(this)
        // Because the test is != true, a null value (flag not yet known) also registers the
        // activity for interstitials.
        if (sharedLiveData.value != true) {
            DownloadListState.interstitialAd = this
        }
        playbackStarted = false
        sourceUrl = intent.getStringExtra("source")
        // For video quality audio,hidden repost button
        val tasks = DownloadListState.taskListLive.value
        var quality: String? = null
        if (tasks != null) {
            // Matches on mediaInfo.source equal to sourceUrl. With no match or a null list,
            // quality stays null and the repost button stays visible.
            val fbTask: FbTask? =
                tasks.find { it.mediaInfo.source == sourceUrl }
            val mediaInfo = fbTask?.mediaInfo
            quality = mediaInfo?.qualityType
        }
        if (quality == "audio") {
            repostButton?.visibility = View.GONE
        }
        // INVISIBLE keeps the buttons' space in the layout, unlike the GONE used for repost on
        // audio.
        if (sourceUrl.isNullOrEmpty()) {
            // hidden
            copyLinkButton?.visibility = View.INVISIBLE
            // hidden
            shareButton?.visibility = View.INVISIBLE
            // hidden
            repostButton?.visibility = View.INVISIBLE
        }
        // The observer only ever hides the ad row; a later false value does not show it again.
        sharedLiveData.observe(this) { hasRemoveAd ->
            if (hasRemoveAd) {
                adLayout?.visibility = View.GONE
            }
        }
        adLayout?.let {
            val ad =
                AdRepository.topIconAd
            // The observer is attached before the stored value is set, so it gets that value once
            // the activity is active.
            ad.observe(this, TrafficPlayerObserver(this, it))
            try {
                // The JSON stored under app_play_icon_ad is parsed into IconAdBean. If parsing
                // throws, the error is printed and the LiveData keeps whatever value it had.
                val string = PrefsStore.getInstance().getString("app_play_icon_ad")
                val app_play_icon_ad = Gson().fromJson(string, IconAdBean::class.java)
                ad.value = app_play_icon_ad
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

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

    /**
     * Gives the loadInterstitialAd callback in finish a way to run the base finish, since finish
     * itself is overridden to wait for that callback.
     */
    private fun superFinish() {
        super.finish()
    }

    override fun finish() {
        // The activity closes only when this callback runs; the Boolean it receives must be true
        // for any ad handling below.
        DownloadListState.loadInterstitialAd { it ->
            var s = 0
            if (it && !DownloadListState.isAdAvailable()) {
                // The count is read from the fb_downloader preferences; when App.instance is null
                // it counts as 0.
                val i =
                    App.instance?.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)?.getInt(
                        "playback_interstitial_count",
                        0
                    ) ?: 0
                // A count of 1 preloads ads and sets s so VipGuidActivity opens; 0 or less only
                // preloads; 2 or more does neither. Example: count 1 means preload, then launch
                // the guide, then close.
                if (i == 1) {
                    App.instance?.let { AdPreloader(it).invoke() }
                    s = 1
                } else if (i < 1) {
                    App.instance?.let { AdPreloader(it).invoke() }
                }
            }
            if (s != 0) {
                VipGuidActivity.Launcher.launch(this, "fb_player")
            }
            FirebaseAnalytics.getInstance(this).logEvent("action_file_back", null)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[action_file_back], bundle=null")
            }
            // Reached on every path, so the activity always closes once the callback has run.
            superFinish()
        }
    }

    override fun onResume() {
        super.onResume()
        val mWindow: Window? = window
        // Applied on each resume so the navigation bar is hidden again whenever the screen comes
        // back; IMMERSIVE_STICKY lets a swipe show it only briefly.
        mWindow?.also { mDecorView ->
            mDecorView.decorView?.run {
                systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                // Uses the overridden finish, so the back button also waits for the interstitial
                // callback.
                finish()
            }
            R.id.ivCopyLink -> {
                FirebaseAnalytics.getInstance(this).logEvent("action_copyUrl_click", null)
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[action_copyUrl_click], bundle=null")
                }
                if (!sourceUrl.isNullOrEmpty()) {
                    if (!sourceUrl!!.startsWith("http")) {
                        sourceUrl = String.format(
                            "https://m.facebook.com/video.php?v=%s",
                            sourceUrl
                        )
                    }
                    val text = sourceUrl!!
                    val clipboardManager = ActivityUtils.getClipboardManager(this)
                    // A clipboard failure is printed and skipped, and the confirmation step below
                    // still runs.
                    try {
                        clipboardManager.setPrimaryClip(
                            ClipData.newPlainText(
                                "Fb",
                                text
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    runCatching {
                        // On the main thread the toast is built and adjusted by
                        // AdHelper.fixToastOnApi25; on other threads the text is handed to
                        // PendingLinkHolder. runCatching swallows any error here.
                        if (BaseSplashListener.isMainThread()) {
                            Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT)
                                .apply { AdHelper.fixToastOnApi25(this) }
                        } else {
                            PendingLinkHolder.setPendingLink(
                                App.instance?.getString(R.string.link_copied)
                            )
                        }
                    }
                }
            }
            R.id.ivShare -> {
                FirebaseAnalytics.getInstance(this).logEvent("action_share_click", null)
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[action_share_click], bundle=null")
                }
                // Share passes no target app and true; repost passes SocialApp.FACEBOOK and false.
                // Both use mediaPath from PlayerActivity.
                ShareLauncher.share(this, ShareHelper(mediaPath, null, true))
            }
            R.id.ivRepost -> {
                val bundle = Bundle().apply { putString("type", "fb") }
                FirebaseAnalytics.getInstance(this).logEvent("action_repost_click", bundle)
                val msg = "EventAgent logEvent[action_repost_click], bundle=$bundle"
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", msg)
                }
                ShareLauncher.share(this, ShareHelper(mediaPath, SocialApp.FACEBOOK, false))
            }
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only the first STATE_READY after onCreate passes this check, because playbackStarted is
        // reset there.
        if (!playbackStarted && playbackState == Player.STATE_READY) {
            playbackStarted = true
            player?.run {
                val videoFormat = this.videoFormat
                if (videoFormat != null && videoFormat.width > videoFormat.height) {
                    val orientation = resources.configuration.orientation
                }
            }
        }
    }

    override fun removeDestroyListener(destroyListener: DestroyListener) {
        destroyListeners.remove(destroyListener)
    }

    override fun addDestroyListener(destroyListener: DestroyListener) {
        // A listener added while the activity is finishing or destroyed runs at once instead of
        // being stored, so it is not missed.
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            destroyListener.onDestroy()
        } else {
            destroyListeners.add(destroyListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each stored listener runs once, in the order it was added, and the list is then cleared
        // so none is held after destruction.
        val iterator = destroyListeners.iterator()
        while (iterator.hasNext()) {
            val needDestroy = iterator.next()
            needDestroy.onDestroy()
        }
        destroyListeners.clear()
    }
}
