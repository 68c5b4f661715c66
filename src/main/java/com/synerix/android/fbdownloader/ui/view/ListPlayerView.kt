package com.synerix.android.fbdownloader.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.action.ActionClickListener
import app.ads6.AdHelper
import subtitle.SubtitleGroup
import videosize.VideoSizeInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.audio.a_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.p_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.u_2
import com.google.android.exoplayer2.v_2
import facebook.video.downloader.savefrom.fb.R

/**
 * Player listener that hides the cover and play button once playback is ready and playing; the
 * remaining callbacks are deliberately empty.
 */
open class ListPlayerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0, 0), v_2.c_2 {


    var mVideoUrl: String? = null

    var cover: AppCompatImageView
    private val playButton: AppCompatImageView
    var mIsPlaying: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true)
        cover = findViewById(R.id.cover)
        playButton = findViewById(R.id.ivPlay)
        playButton.setOnClickListener(ActionClickListener(this, 2))

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val player = AdHelper.getPlayer()?.player

        // playback state 3 means ready
        if (playbackState == 3) {
            // The cover is hidden only when there is no player or player.C() is nonzero, together
            // with ready state and playWhenReady.
            if (player == null || player.C() != 0L) {
                if (playWhenReady) {
                    cover.visibility = GONE
                    playButton.visibility = GONE
                }
            }
        }

        // mIsPlaying repeats the same three conditions, so it is true exactly when the cover was
        // just hidden.
        mIsPlaying = (playbackState == 3) && (player == null || player.C() != 0L) && (playWhenReady)
    }

    fun showCover() {
        // Without a player this does nothing, leaving the cover state unchanged.
        val player = AdHelper.getPlayer()?.player ?: return
        player.setPlayWhenReady(false)
        player.d(this)
        cover.visibility = VISIBLE
        playButton.visibility = VISIBLE
    }

    override fun onCues(cues: MutableList<Any?>) {}
    override fun v(value: Int) {}
    override fun a0(error: ExoPlaybackException) {}
    override fun S(isLoading: Boolean) {}

    override fun J(playbackState: Int, playWhenReady: Boolean) {}

    override fun Q(error: ExoPlaybackException) {}

    override fun N(playbackParameters: u_2) {}

    override fun U(repeatMode: Int, shuffleModeEnabled: Boolean) {}

    override fun Z(mediaItem: p_2?, reason: Int) {}

    override fun f(metadata: Metadata) {}

    override fun a(videoSize: VideoSizeInfo) {}

    override fun A(state: Int) {}

    override fun g() {}

    override fun i(shuffleModeEnabled: Boolean) {}

    override fun R(events: e0_2) {}

    override fun q(subtitles: SubtitleGroup) {}

    override fun B(parameters: i_2) {}

    override fun E(mediaMetadata: q_2) {}

    override fun Y(audioAttributes: a_2) {}

    override fun c0(minimumSilenceDuration: Boolean) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onPositionDiscontinuity() {}

    override fun H(reason: v_2.b_2) {}

    override fun C(reason: Int, oldPosition: v_2.d_2, newPosition: v_2.d_2) {}

    override fun y(oldPosition: v_2.a_2) {}

    override fun M(windowIndex: Int, windowCount: Int) {}

    override fun L(playbackSpeed: Int) {}

    override fun onRenderedFirstFrame() {}

    override fun onSeekProcessed() {}
    override fun onVolumeChanged(volume: Float) {}


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
