/*
 * Reads the ad's config and id from the intent and fills the card: a cached video whose file still
 * exists, else the image URL, else the in-house image for the appId. Icon, title and description
 * fall back to that appId binder too. Taps on five views report a click and close the ad, the
 * close button reports a close, and one impression is reported once binding is done.
 */
package com.synerix.android.direct.ad

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ad.callback.AdLauncher
import app.ad.callback.IntAdLayoutRunnable
import app.ad.callback.IntAdPreparedListener
import app.databinding2.AbstractNativeAdBinding
import app.databinding2.NativeAdBinding
import app.torderio.AdEventReporter
import app.util.DebugConfig
import com.bumptech.glide.Glide
import com.synerix.android.direct.bean.AdConfig
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import facebook.video.downloader.savefrom.fb.R

/**
 * Interstitial form of the in-house ad: the same AdConfig and ad id intent extras as OpenAdActivity,
 * shown on the native card with a close button. Without a config it finishes with RESULT_CANCELED.
 */
class IntAdActivity : Activity() {

    companion object {
        @JvmStatic
        fun resizeView(view: View, widthDelta: Int, heightDelta: Int) = OpenAdActivity.resize(view, widthDelta, heightDelta)
    }

    lateinit var binding: AbstractNativeAdBinding

    @JvmField
    var adConfig: AdConfig? = null

    @JvmField
    var adId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NativeAdBinding(null, layoutInflater.inflate(R.layout.layout_direct_int_ad, null))
        setContentView(binding.root)
        adConfig = intent.getParcelableExtra("intent_config_key")
        adId = intent.getStringExtra("intent_ad_id_key")
        // Copied into a local val so Kotlin can smart-cast it to non-null below; the var property
        // itself cannot be smart-cast.
        val adConfig = adConfig
        if (adConfig == null) {
            setResult(OpenAdActivity.RESULT_CODE_NONE)
            finish()
            return
        }
        // Posted so it runs later on the main thread, after onCreate returns; a ratio of 0 or
        // below falls back to 16:9, about 1.78.
        binding.mediaCard.post(IntAdLayoutRunnable(this, if (adConfig.aspectRatio > 0f) adConfig.aspectRatio else 16f / 9f))
        val entry = try {
            // A null or empty video link skips the cache lookup, and any exception from the
            // database is caught and treated as no entry.
            adConfig.videoUrl?.takeIf { it.isNotEmpty() }?.let { CacheInfoDatabase.getInstance(this).getCacheInfoDao().findByLink(it) }
        } catch (e: Exception) {
            null
        }
        // The cache entry alone is not enough: the local file it names must still exist.
        if (entry != null && DebugConfig.fileOrContentExists(this, entry.localUri)) {
            binding.labelIcon.visibility = View.INVISIBLE
            binding.mediaVideo.visibility = View.VISIBLE
            binding.mediaVideo.setVideoURI(Uri.parse(entry.localUri))
            // Returning true marks a playback error as handled, so VideoView shows no error dialog
            // of its own.
            binding.mediaVideo.setOnErrorListener { _, _, _ -> true }
            binding.mediaVideo.setOnPreparedListener(IntAdPreparedListener(this))
        } else if (!adConfig.imgUrl.isNullOrEmpty()) {
            Glide.with(this).load(adConfig.imgUrl).listener(OpenAdActivity.GlideImageLoadListener(adConfig)).into(binding.labelIcon)
        } else {
            InHouseAdHelper.InHouseAdBinder.bindBanner(adConfig.appId, binding.labelIcon)
        }
        if (!adConfig.iconUrl.isNullOrEmpty()) {
            Glide.with(this).load(adConfig.iconUrl).listener(OpenAdActivity.GlideImageLoadListener(adConfig, true)).into(binding.adIcon)
        } else {
            InHouseAdHelper.InHouseAdBinder.bindIcon(adConfig.appId, binding.adIcon)
        }
        if (!adConfig.title.isNullOrEmpty()) binding.adTitle.text = adConfig.title else InHouseAdHelper.InHouseAdBinder.bindTitle(adConfig.appId, binding.adTitle)
        if (!adConfig.desc.isNullOrEmpty()) binding.adDescription.text = adConfig.desc else InHouseAdHelper.InHouseAdBinder.bindDesc(adConfig.appId, binding.adDescription)
        // INVISIBLE keeps the rate text's space in the layout, unlike GONE.
        if (adConfig.rate != null) binding.rateText.text = adConfig.rate else binding.rateText.visibility = View.INVISIBLE
        for (view in listOf(binding.contentView, binding.adIcon, binding.adTitle, binding.adDescription, binding.adButton)) {
            // adId is read from the property when the tap happens, while adConfig is the non-null
            // local captured here.
            view.setOnClickListener { launchAndFinish(this, adId, adConfig) }
        }
        binding.adCloseButton.setOnClickListener {
            // A missing ad id is reported as an empty string here, in the impression and in the
            // click.
            AdEventReporter.reportAdClose(adId ?: "", adConfig)
            finish()
        }
        AdLauncher.reporter.reportAdImpression(this, adId ?: "", adConfig)
    }

    /**
     * Reports the click under the ad id, opens the ad's target and closes the ad.
     */
    fun launchAndFinish(activity: IntAdActivity, adId: String?, adConfig: AdConfig) {
        AdLauncher.reporter.handleAdClick(activity, adId ?: "", adConfig)
        finish()
    }
}
