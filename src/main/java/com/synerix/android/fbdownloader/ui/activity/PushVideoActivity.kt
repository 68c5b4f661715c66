/*
 * Shows a list of pushed videos decoded from the JSON in the "key_push_data" extra, with a banner
 * ad container, and returns the push's target activity name to the caller. onCreate parses a
 * PushDataBean with Gson and, only when it has videos, sets up the RecyclerView and submits the
 * list. Both the back icon and the system back button go through finishWithResult. onResume picks
 * the banner path from the foreground state and the TopOn flag, and onDestroy releases the player
 * held by AdHelper.
 */
package com.synerix.android.fbdownloader.ui.activity

import app.adapters.PushVideoAdapter as VideoAdapter
import app.ads.AdBannerLoader
import app.ads.AdManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppState
import app.ads2.BannerAdLoader
import callback.FunctionClickListener
import app.ui3.DebouncedClickListener
import com.synerix.android.fbdownloader.data.PushDataBean
import com.synerix.android.fbdownloader.data.PushVideoBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.binding.BannerListBinding
import facebook.video.downloader.savefrom.fb.R
import adbanner.AdSize
import app.listeners.BaseActivity
import app.ads6.AdHelper

class PushVideoActivity : BaseActivity() {
    private val videos = arrayListOf<PushVideoBean>()
    /**
     * Lazy, so the BannerAdLoader is only built the first time onResume uses it.
     */
    private val adHelper = lazy {
        BannerAdLoader(AdSize.Normal, this)
    }
    private lateinit var adapter: VideoAdapter
    private lateinit var binding: BannerListBinding
    private var pushData: PushDataBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_video)
        // Parse errors are swallowed, leaving pushData null, so no list is set up and the result
        // extra is null.
        runCatching {
            intent.getStringExtra("key_push_data")?.let {
                pushData = Gson().fromJson(it, object : TypeToken<PushDataBean>() {}.type)
            }
        }
        binding.backImage.setOnClickListener(DebouncedClickListener(FunctionClickListener {
            finishWithResult()
        }))

        pushData?.videos?.let {
            // Copied into the activity's own list, which is what the adapter receives.
            videos.clear()
            videos.addAll(it)
            adapter = VideoAdapter()
            binding.listView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(this, R.drawable.divider_video)
            // Without the divider_video drawable, the decoration keeps its default divider.
            if (drawable != null) {
                itemDecoration.setDrawable(drawable)
            }
            binding.listView.addItemDecoration(itemDecoration)
            binding.listView.adapter = adapter
            // This local variable shadows the field; it re-reads the adapter actually attached to
            // the list before submitting.
            val adapter = (binding.listView.adapter as? VideoAdapter)
            if (adapter != null) {
                adapter.submitList(videos)
            }
        }
    }

    fun finishWithResult() {
        val intent = Intent()
        // The extra is null when the push data had no target activity or failed to parse.
        intent.putExtra("key_target_activity", pushData?.targetActivity)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        // With no helper every step is skipped; otherwise playback is stopped and released before
        // the player and view references are dropped.
        val helper = AdHelper.getPlayer()
        helper?.player?.playWhenReady = false
        helper?.player?.stop()
        helper?.player?.release()
        helper?.player = null
        helper?.playerView?.player = null
        helper?.playerView = null
        AdHelper.player = null
    }

    override fun onResume() {
        super.onResume()
        val state = AppState.instance()
        // While the app counts as foreground, any TopOn banner is destroyed and the container
        // emptied; otherwise a banner is loaded by TopOn or the AdBannerLoader fallback.
        if (state.isForeground) {
            if (AdManager.isTopOnEnabled()) {
                adHelper.value.destroy()
            }
            // post defers the view removal to the container's message queue instead of doing it
            // during resume.
            binding.adContainer?.post {
                binding.adContainer?.removeAllViews()
            }
        } else {
            if (AdManager.isTopOnEnabled()) {
                binding.adContainer.visibility = View.VISIBLE
                adHelper.value.loadInto(binding.adContainer)
            } else {
                AdBannerLoader.showBannerAd(
                    this,
                    binding.adContainer,
                    "ca-app-pub-0000000000000000/0000000000"
                )
            }
        }
    }
}
