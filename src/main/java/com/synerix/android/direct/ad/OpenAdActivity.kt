/*
 * Shows a full-screen direct ad card built from an AdConfig passed in the launching Intent.
 * onCreate reads the config and ad id, sizes the media card to the ad's aspect ratio, and then
 * fills media, rating tag, icon, title and description. When a field is empty, it falls back to
 * InHouseAdBinder resources. Clicks on content, icon, title, action and description report the
 * click through AdLauncher.reporter and close the screen, while the cover, rate text and outer
 * container only close it. The reporter's isShowingAd flag is raised in onCreate and cleared in
 * onDestroy.
 */
package com.synerix.android.direct.ad

import ad.ActivityUtils
import app.util.AnalyticsLogger as AdAnalytics
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.synerix.android.direct.cache.db.CacheInfo
import app.ad.callback.AdLauncher
import com.synerix.android.direct.bean.AdConfig
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import com.bumptech.glide.load.engine.GlideException
import app.databinding2.AbstractCardAdBinding
import facebook.video.downloader.savefrom.fb.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener as f_2
import com.bumptech.glide.request.target.Target
import app.download2.Preloader
import app.task.TaskVO
import app.util.DebugConfig

class OpenAdActivity : Activity() {

    companion object {
        const val RESULT_CODE_NONE = Activity.RESULT_CANCELED

        /**
         * Changes a view's size relative to its current laid-out size, so it must run after
         * layout. For example, width 1080, height 500 and deltas 0 and 108 give layout params of
         * 1080 by 608.
         */
        @JvmStatic
        fun resize(view: View, widthDelta: Int, heightDelta: Int) {
            val layoutParams = view.layoutParams
            layoutParams.width = view.width + widthDelta
            layoutParams.height = view.height + heightDelta
            view.layoutParams = layoutParams
        }
    }

    lateinit var binding: AbstractCardAdBinding

    @JvmField
    var adConfig: AdConfig? = null
    @JvmField
    var adId: String? = null

    /**
     * The platform calls this overload only for activities that persist across reboots. It raises
     * the same flag as the plain onCreate below.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        AdLauncher.reporter.isShowingAd = true
    }

    /**
     * The flag is cleared after super.onDestroy, so it stays true until the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdLauncher.reporter.isShowingAd = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var bundle = savedInstanceState
        // On the devices matched by applyOppoBug, the saved state is discarded and the activity is
        // built as if new.
        if (applyOppoBug()) {
            bundle = null
        }
        super.onCreate(bundle)
        AdLauncher.reporter.isShowingAd = true
        binding =
            DataBindingUtil.setContentView<AbstractCardAdBinding>(this, R.layout.layout_direct_open_ad)

        adConfig = intent.getParcelableExtra("intent_config_key")
        adId = intent.getStringExtra("intent_ad_id_key")

        // A local val lets the smart cast to non-null hold inside the lambdas below, which the
        // mutable property would not allow.
        val adConfig = adConfig
        if (adConfig != null) {
            var aspectRatio = adConfig.aspectRatio
            if (aspectRatio <= 0f) {
                aspectRatio = 16f / 9f
            }
            // Posted so the card has its laid-out width. For example, width 1080 and ratio 16/9
            // give a target height of 607 after truncation, and resize receives 607 minus the
            // current height.
            binding.cardMedia.post {
                // Fit the media card's height to the ad's aspect ratio
                val card = binding.cardMedia
                resize(card, 0, (card.width / aspectRatio).toInt() - card.height)
            }
            // Set whenever the video cannot be played now, so the image path below takes the media
            // slot.
            var shouldRetryBanner = false
            val videoUrl = adConfig.videoUrl
            if (videoUrl != null && videoUrl.isNotEmpty()) {
                var entry: CacheInfo? = null
                // A failing database lookup is caught and handled the same as a cache miss.
                try {
                    val cacheInfoDao = CacheInfoDatabase.getInstance(this).getCacheInfoDao()
                    entry = cacheInfoDao.findByLink(adConfig.videoUrl!!)
                } catch (e: Exception) {
                    // Treated as not cached
                }
                // Plays only when a cache row exists and its localUri still resolves to a file or
                // content. A row whose file is gone counts as a miss.
                if (entry != null && DebugConfig.fileOrContentExists(this, entry.localUri)) {
                    binding.mediaImage.visibility = View.INVISIBLE
                    binding.videoView.visibility = View.VISIBLE
                    binding.videoView.setBackgroundColor(Color.WHITE)
                    binding.videoView.setVideoURI(Uri.parse(entry.localUri))
                    // Returning true marks playback errors as handled, so VideoView shows no error
                    // dialog.
                    binding.videoView.setOnErrorListener { _, _, _ -> true }
                    binding.videoView.setOnPreparedListener { player ->
                        player.isLooping = true
                        binding.videoView.start()
                    }
                } else {
                    shouldRetryBanner = true
                    // On a miss, a row is inserted with the link, an empty local URI and -1, and a
                    // download task for the link goes to Preloader. This screen shows the image
                    // instead.
                    val cacheInfo = CacheInfo(adConfig.videoUrl!!, "media_video", "", -1)
                    CacheInfoDatabase.getInstance(this).getCacheInfoDao().insert(cacheInfo)

                    val task = TaskVO(cacheInfo, adConfig.videoUrl)
                    Preloader.getInstance(this).startDownload(task)
                }
            } else {
                shouldRetryBanner = true
            }
            if (shouldRetryBanner) {
                binding.mediaImage.visibility = View.VISIBLE
                binding.videoView.visibility = View.INVISIBLE

                val imgUrl = adConfig.imgUrl
                if (imgUrl != null && imgUrl.isNotEmpty()) {
                    binding.mediaImage.visibility = View.VISIBLE
                    binding.videoView.visibility = View.INVISIBLE

                    Glide.with(binding.mediaImage).load(imgUrl)
                        .listener(GlideImageLoadListener(adConfig))
                        .into(binding.mediaImage)
                } else {
                    InHouseAdHelper.InHouseAdBinder.bindBanner(adConfig.appId, binding.mediaImage)
                }
            }
            // A null rate hides the tag, but an empty rate still shows it with empty text.
            val rate = adConfig.rate
            if (rate != null) {
                binding.tagText.text = rate
            } else {
                binding.tagText.visibility = View.INVISIBLE
            }
            binding.contentView.setOnClickListener {
                launchAndFinish(this, "content", adConfig)
            }

            val avatarUrl = adConfig.iconUrl
            if (avatarUrl != null && avatarUrl.isNotEmpty()) {
                // Glide rejects loads for a destroyed activity, so the icon load is skipped in
                // that case.
                val requestManager = if (!ActivityUtils.isDestroyed(this)) {
                    Glide.with(this)
                } else {
                    null
                }
                // showIcon is true here, so failures of this load are logged with the icon flag.
                requestManager?.load(avatarUrl)
                    ?.listener(GlideImageLoadListener(adConfig, true))
                    ?.into(binding.avatarImage)
            } else {
                InHouseAdHelper.InHouseAdBinder.bindIcon(adConfig.appId, binding.avatarImage)
            }

            binding.avatarImage.setOnClickListener {
                launchAndFinish(this, "icon", adConfig)
            }

            // The cover uses the id derived from this app's own package, not the ad's appId. For
            // an unlisted package, no case matches, so the cover keeps its layout image and the
            // unknown-id event is logged.
            InHouseAdHelper.InHouseAdBinder.bindIcon(adIdForPackage, binding.coverImage)
            binding.coverImage.setOnClickListener {
                finish()
            }

            binding.titleText.setOnClickListener {
                launchAndFinish(this, "title", adConfig)
            }

            val title = adConfig.title
            if (title != null && title.isNotEmpty()) {
                binding.actionText.text = adConfig.title
            } else {
                InHouseAdHelper.InHouseAdBinder.bindTitle(adConfig.appId, binding.actionText)
            }
            binding.actionText.setOnClickListener {
                launchAndFinish(this, "action", adConfig)
            }

            // The rate text also gets the title for this app's package id, and tapping it only
            // closes the screen.
            InHouseAdHelper.InHouseAdBinder.bindTitle(adIdForPackage, binding.rateText)
            binding.rateText.setOnClickListener {
                finish()
            }

            val desc = adConfig.desc
            if (desc != null && desc.isNotEmpty()) {
                binding.descriptionText.text = adConfig.desc
            } else {
                InHouseAdHelper.InHouseAdBinder.bindDesc(adConfig.appId, binding.descriptionText)
            }
            binding.descriptionText.setOnClickListener {
                launchAndFinish(this, "description", adConfig)
            }

            binding.cardContainer.setOnClickListener {
                finish()
            }
            // A missing ad id is reported as an empty string.
            AdLauncher.reporter.reportAdImpression(this, adId ?: "", adConfig)
        } else {
            setResult(RESULT_CODE_NONE)
            finish()
        }
    }

    /**
     * Reports the click with the tapped part's name before finishing. A null type is sent as an
     * empty string.
     */
    fun launchAndFinish(activity: OpenAdActivity, type: String?, adConfig: AdConfig) {
        AdLauncher.reporter.handleAdClick(activity, type ?: "", adConfig)
        finish()
    }

    val adIdForPackage: String
        get() = when (packageName) {
            "instagram.video.downloader.story.saver" -> "ins-002"
            "instasaver.instagram.video.downloader.photo" -> "ins-001"
            "facebook.video.downloader.savefrom.fb" -> "fbd-003"
            "tiktok.video.downloader.nowatermark.tiktokdownload" -> "ttd-004"
            else -> ""
        }

    // Saved state is dropped on Oppo/Realme devices running Android 9 or 10
    private fun applyOppoBug(): Boolean {
        // Matches either manufacturer or brand, ignoring case, and only on API 28 (P) or API 29
        // (Q).
        return (Build.MANUFACTURER.equals("realme", true) || Build.BRAND.equals("realme", true)
                || Build.MANUFACTURER.equals("oppo", true) || Build.BRAND.equals("oppo", true))
                && (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
    }

    /**
     * Both callbacks return false, so Glide still updates the target itself. The listener only
     * adds failure logging.
     */
    class GlideImageLoadListener(
        val adConfig: AdConfig,
        private val showIcon: Boolean = false
    ) : f_2<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ) = false

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            val adConfig = adConfig
            try {
                val bundle = Bundle()
                // Caps the error message at 49 characters; for example, a 120-character message
                // becomes its first 49. Shorter or null messages pass through unchanged.
                val s = e?.message?.takeIf { it.length > 49 }?.substring(0, 49) ?: e?.message
                bundle.putString("error", s)
                bundle.putString("source", adConfig.source)
                bundle.putString("appId", adConfig.appId)

                if (showIcon) {
                    bundle.putBoolean("icon", true)
                }
                // Any exception while building or sending the event is printed and swallowed, so
                // logging cannot interrupt the image load.
                AdAnalytics.eventLogger?.invoke("ad_error_img", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
