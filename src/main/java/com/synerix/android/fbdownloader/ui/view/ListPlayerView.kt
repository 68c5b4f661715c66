/*
 * Provides a list-item player area that inflates a cover image and a play button over the video
 * and listens to player events. onPlayerStateChanged reads the shared player from
 * AdHelper.getPlayer(), hides the cover and the button once playback is ready with playWhenReady
 * set, and records that in isPlaying. showCover reverses this: it pauses that player, stops
 * listening to it and shows the cover and the button again. Play button clicks go to
 * ActionClickListener with this view and the value 2, and every other listener callback has an
 * empty body.
 */
package com.synerix.android.fbdownloader.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.action.ActionClickListener
import app.ads6.AdHelper
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import facebook.video.downloader.savefrom.fb.R

open class ListPlayerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0, 0), Player.Listener {


    @JvmField var videoUrl: String? = null

    @JvmField var cover: AppCompatImageView
    @JvmField val playButton: AppCompatImageView
    /**
     * Only onPlayerStateChanged writes this flag in this class; showCover leaves it unchanged, so
     * it can still be true after the cover is shown again.
     */
    @JvmField var isPlaying: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true)
        // The !! calls throw if the inflated layout lacks either view.
        cover = findViewById<AppCompatImageView>(R.id.cover)!!
        playButton = findViewById<AppCompatImageView>(R.id.ivPlay)!!
        playButton.setOnClickListener(ActionClickListener(this, 2))

    }

    /**
     * Runs on every state report. When the state is not ready, nothing is hidden but isPlaying
     * becomes false; this method never makes the cover visible, only showCover does.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val player = AdHelper.getPlayer()?.player

        // playback state 3 means ready
        if (playbackState == 3) {
            // The cover is hidden only when there is no player or its duration is nonzero, together
            // with ready state and playWhenReady.
            if (player == null || player.duration != 0L) {
                if (playWhenReady) {
                    cover.visibility = GONE
                    playButton.visibility = GONE
                }
            }
        }

        // isPlaying repeats the same three conditions, so it is true exactly when the cover was
        // just hidden.
        isPlaying = (playbackState == 3) && (player == null || player.duration != 0L) && (playWhenReady)
    }

    fun showCover() {
        // With no shared player it returns before touching the views, so the cover and the button
        // keep their current visibility.
        val player = AdHelper.getPlayer()?.player ?: return
        // The player is paused and this view removed as its listener before the cover returns, so
        // a later ready event from that player cannot hide the cover again.
        player.setPlayWhenReady(false)
        player.removeListener(this)
        cover.visibility = VISIBLE
        playButton.visibility = VISIBLE
    }

    /**
     * All callbacks from here to the end have empty bodies, so apart from onPlayerStateChanged the
     * view ignores player events.
     */
    override fun onCues(cues: List<Cue>) {}
    override fun onAudioSessionIdChanged(value: Int) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPlayerError(error: PlaybackException) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onDeviceVolumeChanged(repeatMode: Int, shuffleModeEnabled: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onPlaybackStateChanged(state: Int) {}

    fun g() {}

    override fun onIsPlayingChanged(shuffleModeEnabled: Boolean) {}

    override fun onTracksChanged(events: Tracks) {}

    override fun onCues(subtitles: CueGroup) {}

    override fun onDeviceInfoChanged(parameters: DeviceInfo) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

    override fun onSkipSilenceEnabledChanged(minimumSilenceDuration: Boolean) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    /**
     * A plain no-argument method with an empty body; the three-argument onPositionDiscontinuity
     * below is the Player.Listener override and also does nothing.
     */
    fun onPositionDiscontinuity() {}

    override fun onAvailableCommandsChanged(reason: Player.Commands) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onEvents(player: Player, oldPosition: Player.Events) {}

    override fun onSurfaceSizeChanged(windowIndex: Int, windowCount: Int) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSpeed: Int) {}

    override fun onRenderedFirstFrame() {}

    fun onSeekProcessed() {}
    override fun onVolumeChanged(volume: Float) {}


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
