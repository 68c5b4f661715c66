/*
 * Plays one media path, taken from the launching intent's "path" extra, in an ExoPlayer shown
 * through a PlayerView, with extra controls and a speed picker wired to that view. Views are
 * looked up through a per-activity cache, and the player is built and released in lifecycle pairs
 * chosen by Util.SDK_INT. Playback flag, item index and position live in three fields that carry
 * state across release, recreation and new intents: savePlayerState fills them from the live
 * player, and initializePlayer reads them back through a delayed seek. Subclasses can supply a top
 * bar layout that is inflated into a stub and shown or hidden with the controller.
 */
package com.synerix.android.player

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synerix.android.player.view.ChangePlaySpeedView
import com.synerix.android.player.view.PlayExtControlView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import facebook.video.downloader.savefrom.fb.R
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import app.playererror.PlaybackErrorMapper
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.DefaultRenderersFactory
import java.net.CookieManager
import java.net.CookiePolicy
import kotlin.math.max

open class PlayerActivity : AppCompatActivity(),
    PlayerControlView.VisibilityListener, Player.Listener {

    /**
     * Fired when the speed picker closes; it brings back the extra controls that the tvSpeed click
     * hid, and shows the player controller again.
     */
    val onSpeedDismissListener = object : ChangePlaySpeedView.DismissListener {
        override fun onDismiss() {
            (findViewCached(R.id.playExtControlView) as PlayExtControlView).setVisibility(View.VISIBLE)
            val pv = (findViewCached(R.id.playerView) as PlayerView)
            pv.showController()
        }
    }

    /**
     * Keyed by view id; filled lazily by findViewCached, and a missing view is never stored.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Stays null unless getTopBarLayoutId returns a layout other than -1 or 0 and the stub is
     * present.
     */
    var topBarView: View? = null

    var player: SimpleExoPlayer? = null
    var mediaSource: ProgressiveMediaSource? = null
    var mediaPath: String? = null

    /**
     * Together with windowIndex and positionMs, this is the snapshot written by savePlayerState
     * and used by initializePlayer; windowIndex -1 means there is no position to restore.
     */
    var playWhenReady: Boolean = false
    var windowIndex: Int = 0
    var positionMs: Long = 0L

    companion object {
        const val DEFAULT_STATE: Int = 0

        init {
            CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }

    // Activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_player)

        // A subclass's layout id replaces the stub's layout before inflation, so the top bar
        // exists before onVisibilityChange can toggle it.
        getTopBarLayoutId().let {
            if (it != -1 && it != 0) {
                val vs: ViewStub? = findViewById(R.id.playerTopBar)
                if (vs != null) {
                    vs.layoutResource = it
                    topBarView = vs.inflate()
                }
            }
        }

        mediaPath = intent.getStringExtra("path")

        (findViewCached(R.id.playerView) as PlayerView).setControllerVisibilityListener(this)
        (findViewCached(R.id.playerView) as PlayerView).setErrorMessageProvider(PlaybackErrorMapper(this))
        (findViewCached(R.id.playerView) as PlayerView).requestFocus()
        (findViewCached(R.id.changePlaySpeedView) as ChangePlaySpeedView).playerView = findViewCached(R.id.playerView) as PlayerView
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).playerView = findViewCached(R.id.playerView) as PlayerView
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).activity = this
        (findViewCached(R.id.changePlaySpeedView) as ChangePlaySpeedView).onDismissListener = onSpeedDismissListener
        (findViewCached(R.id.tvSpeed) as TextView).setOnClickListener {
            (findViewCached(R.id.changePlaySpeedView) as ChangePlaySpeedView).visibility = View.VISIBLE
            (findViewCached(R.id.playExtControlView) as PlayExtControlView).visibility = View.GONE
        }

        // A restored bundle brings back the last snapshot; a fresh start plays at once and sets
        // windowIndex to -1 so no seek is scheduled.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean("auto_play")
            windowIndex = savedInstanceState.getInt("window")
            positionMs = savedInstanceState.getLong("position")
        } else {
            playWhenReady = true
            windowIndex = -1
            positionMs = -9223372036854775807L
        }
    }

    /**
     * Clears the views' references to the player view and this activity before teardown, so those
     * views no longer point at a destroyed activity.
     */
    override fun onDestroy() {
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).playerView = null
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).activity = null
        (findViewCached(R.id.changePlaySpeedView) as ChangePlaySpeedView).playerView = null
        super.onDestroy()
    }

    /**
     * Drops the current player and resets the snapshot to fresh-start values, so the new path
     * starts from the beginning once a later onStart or onResume builds a player.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releasePlayer()
        playWhenReady = true
        windowIndex = -1
        positionMs = -9223372036854775807L
        // Updates getIntent for later readers and takes the media path from the new intent.
        setIntent(intent)
        mediaPath = intent.getStringExtra("path")
    }

    /**
     * Every finish reports RESULT_OK to the caller, including the finishes after a denied
     * permission or a missing path.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    // Key events go to the player view first
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The player view gets the key first, and the activity's default handling only runs when
        // the player view does not consume it.
        return (findViewCached(R.id.playerView) as PlayerView).dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, leaves everything unchanged;
        // otherwise only the first result decides between building the player and closing with a
        // toast.
        if (grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            Toast.makeText(applicationContext, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The lifecycle pairs are split on the same Util.SDK_INT test: above 23 setup and release use
        // onStart and onStop, otherwise onResume and onPause, so each path only builds one player.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            // A GLSurfaceView used as the video surface must have its own resume called with the
            // activity, and its pause in the matching onStop or onPause.
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.videoSurfaceView.let { v ->
                        if (v is GLSurfaceView) {
                            v.onResume()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When Util.SDK_INT is 23 or less, setup happens here and is torn down in onPause; above 23,
        // onStart normally does it and this only runs if no player exists yet.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.videoSurfaceView.let { v ->
                        if (v is GLSurfaceView) {
                            v.onResume()
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.videoSurfaceView.let { v ->
                        if (v is GLSurfaceView) {
                            v.onPause()
                        }
                    }
                }
            }

            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.videoSurfaceView.let { v ->
                        if (v is GLSurfaceView) {
                            v.onPause()
                        }
                    }
                }
            }

            releasePlayer()
        }
    }

    /**
     * savePlayerState runs first so the bundle holds the live player's values; with no player, the
     * snapshot left by the last release is written instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savePlayerState()
        outState.putBoolean("auto_play", playWhenReady)
        outState.putInt("window", windowIndex)
        outState.putLong("position", positionMs)
    }

    // Internal methods
    fun initializePlayer() {
        // Builds, listens to and attaches a player only when none exists; a null mediaPath
        // finishes the activity and returns before any source is created.
        if (player == null) {
            player = SimpleExoPlayer.Builder(
                this,
                DefaultRenderersFactory(this)
            )
                .build()
            player!!.addListener(this)
            player!!.setAudioAttributes(AudioAttributes.DEFAULT, true)
            player!!.setPlayWhenReady(playWhenReady)
            (findViewCached(R.id.playerView) as PlayerView).player = player
            val path = mediaPath ?: run { finish(); return }
            val uri = Uri.parse(path)
            // The data source factory sends a user agent built from the package name, and the
            // progressive source wraps the single URI parsed from mediaPath.
            val factory = DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this, packageName)
            )
            mediaSource = ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri))
        }
        // For a restored snapshot of item 0 at 5000 ms, the seek to (0, 5000) runs one second
        // after this call, so it lands after the setMediaSource and prepare below have already
        // run.
        val haveStartPosition = windowIndex != -1
        if (haveStartPosition && player != null) {
            // Restores the saved position once the player is set up
            Handler().postDelayed({
                player?.seekTo(windowIndex, positionMs)
            }, 1000)
        }
        mediaSource?.also {
            player?.setMediaSource(it)
            player?.prepare()
        }
    }

    override fun onIsPlayingChanged(playWhenReady: Boolean) {

    }

    /**
     * Saves the snapshot before release so a later initializePlayer can resume at the same place,
     * then nulls both fields so the next initializePlayer builds a new player and source.
     */
    fun releasePlayer() {
        if (player != null) {
            savePlayerState()
            player!!.release()
            player = null
            mediaSource = null
        }
    }

    /**
     * Inside apply, this@PlayerActivity is needed because the player has its own playWhenReady; a
     * negative content position is stored as 0.
     */
    fun savePlayerState() {
        player?.apply {
            this@PlayerActivity.playWhenReady = getPlayWhenReady()
            windowIndex = currentMediaItemIndex
            positionMs = max(0L, contentPosition)
        }
    }

    // Controller visibility callback; the extra controls and the top bar follow it
    override fun onVisibilityChange(visibility: Int) {
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).visibility = visibility
        topBarView?.visibility = visibility
    }

    /**
     * Subclasses return a layout resource id to get a top bar; the default -1, or 0, means none.
     */
    open fun getTopBarLayoutId() : Int = -1

    // Looks a view up by id once and caches it
    fun findViewCached(id: Int): View? = viewCache.getOrPut(id) {
        findViewById<View>(id) ?: return null
    }

    /**
     * Shows the speed with one decimal in the default locale, for example a speed of 1.5 becomes
     * "1.5x".
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        (findViewCached(R.id.tvSpeed) as TextView).text = String.format("%.1fx", playbackParameters.speed)
    }

    /**
     * Only logs the error; the text shown in the player view comes from the PlaybackErrorMapper
     * set in onCreate.
     */
    override fun onPlayerError(error: PlaybackException) {
        Log.e("MediaPlayerTT", "onPlayerError error: $error")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    fun onSeekProcessed() {
    }

    override fun onRenderedFirstFrame() {
    }

}
