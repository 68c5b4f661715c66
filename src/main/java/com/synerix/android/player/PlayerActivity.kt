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
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.audio.a_2
import com.google.android.exoplayer2.p_2
import com.google.android.exoplayer2.u_2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.c_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.z_2
import facebook.video.downloader.savefrom.fb.R
import je.o_2
import ke.i0_2
import app.playererror.PlaybackErrorMapper
import ud.w_2
import vc.q_2
import kotlin.math.max

open class PlayerActivity : AppCompatActivity(),
    c_2.d_2, v_2.c_2 {

    val onSpeedDismissListener = object : ChangePlaySpeedView.DismissListener {
        // The extra controls come back when the speed picker closes, undoing the hide done by the
        // speed button.
        override fun onDismiss() {
            (findViewCached(R.id.playExtControlView) as PlayExtControlView).setVisibility(View.VISIBLE)
            val pv = (findViewCached(R.id.playerView) as PlayerView)
            pv.f(pv.e())
        }
    }

    val viewCache = mutableMapOf<Int, View>()

    var topBarView: View? = null

    var player: z_2? = null
    var mediaSource: w_2? = null
    var mediaPath: String? = null

    var playWhenReady: Boolean = false
    var windowIndex: Int = 0
    var positionMs: Long = 0L

    companion object {
        const val DEFAULT_STATE: Int = 0

        init {
            CookieManager().cookiePolicy = CookiePolicy.ACCEPT_ORIGINAL_SERVER
        }
    }

    // Activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_player)

        getTopBarLayoutId().let {
            // Both -1 (the default here) and 0 mean no top bar, so the stub stays uninflated and
            // topBarView stays null.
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
        (findViewCached(R.id.changePlaySpeedView) as ChangePlaySpeedView).setOnDismissListener(onSpeedDismissListener)
        (findViewCached(R.id.tvSpeed) as TextView).setOnClickListener {
            (findViewCached(R.id.changePlaySpeedView) as ChangePlaySpeedView).visibility = View.VISIBLE
            (findViewCached(R.id.playExtControlView) as PlayExtControlView).visibility = View.GONE
        }

        // Restores what onSaveInstanceState wrote under the same three keys; the keys must stay in
        // step.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean("auto_play")
            windowIndex = savedInstanceState.getInt("window")
            positionMs = savedInstanceState.getLong("position")
        } else {
            playWhenReady = true
            windowIndex = -1
            // This value is Long.MIN_VALUE + 1; it is only stored as the initial position and is
            // never passed to a seek by itself, because windowIndex -1 skips the seek in
            // initializePlayer.
            positionMs = -9223372036854775807L
        }
    }

    /**
     * Clears references back to the player view and this activity before teardown, so the child
     * views do not keep them.
     */
    override fun onDestroy() {
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).playerView = null
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).activity = null
        (findViewCached(R.id.changePlaySpeedView) as ChangePlaySpeedView).playerView = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The old player is released so the next initializePlayer builds a new one for the new
        // intent, and the position is reset so the new media starts from the beginning.
        releasePlayer()
        playWhenReady = true
        windowIndex = -1
        positionMs = -9223372036854775807L
        // Updates getIntent for later readers; mediaPath itself is only set in onCreate.
        setIntent(intent)
    }

    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    // Key events go to the player view first
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The player view gets the key first, and the activity only handles keys it did not
        // consume.
        return (findViewCached(R.id.playerView) as PlayerView).dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was interrupted, so neither success nor denial is
        // acted on.
        if (grantResults.isEmpty()) {
            return
        }
        // Only the first result is checked; any further permissions in the same request are
        // ignored.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            Toast.makeText(applicationContext, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The lifecycle pairs are split on the same i0_2.a test: above 23 setup and release use
        // onStart and onStop, otherwise onResume and onPause, so each path only builds one player.
        if (i0_2.a > 23) {
            initializePlayer()
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.v.let { v ->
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
        // When i0_2.a is 23 or less, setup happens here and is torn down in onPause; above 23,
        // onStart normally does it and this only runs if no player exists yet.
        if (i0_2.a <= 23 || player == null) {
            initializePlayer()
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.v.let { v ->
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
        // Must mirror the onResume test, or the player would be released without being rebuilt in
        // the matching callback.
        if (i0_2.a <= 23) {
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.v.let { v ->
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
        if (i0_2.a > 23) {
            findViewCached(R.id.playerView)?.let {
                if (it is PlayerView) {
                    it.v.let { v ->
                        if (v is GLSurfaceView) {
                            v.onPause()
                        }
                    }
                }
            }

            releasePlayer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the live player's state into the fields first, so the bundle holds the current
        // position rather than the last saved one.
        savePlayerState()
        outState.putBoolean("auto_play", playWhenReady)
        outState.putInt("window", windowIndex)
        outState.putLong("position", positionMs)
    }

    // Internal methods
    fun initializePlayer() {
        // A player is built only once; later calls reuse it and only redo the seek and the
        // prepare.
        if (player == null) {
            player = q_2(
                this,
                { vc.f_2(this) },
                { ud.f_2(this) }
            )
                .build()
            player!!.s(this)
            player!!.setAudioAttributes(a_2.y, true)
            player!!.setPlayWhenReady(playWhenReady)
            (findViewCached(R.id.playerView) as PlayerView).player = player
            // Without a path there is nothing to play, so the activity closes and setup stops
            // here.
            val path = mediaPath ?: run { finish(); return }
            val uri = Uri.parse(path)
            val factory = o_2(
                this,
                i0_2.v(this, packageName)
            )
            mediaSource = w_2.b_2(factory).a(p_2.a(uri))
        }
        // A window index of -1 means no saved position, so a fresh start plays from the beginning
        // instead of seeking.
        val haveStartPosition = windowIndex != -1
        if (haveStartPosition && player != null) {
            // Restores the saved position once the player is set up
            Handler().postDelayed({
                player?.seekTo(windowIndex, positionMs)
            }, 1000)
        }
        // Set and prepared on every call, including reuse of an existing player.
        mediaSource?.also {
            player?.setMediaSource(it)
            player?.prepare()
        }
    }

    override fun i(playWhenReady: Boolean) {

    }

    fun releasePlayer() {
        if (player != null) {
            // State is read before the player is dropped, so a later initializePlayer can seek
            // back to the same window and position.
            savePlayerState()
            player!!.D()
            player = null
            mediaSource = null
        }
    }

    fun savePlayerState() {
        player?.apply {
            this@PlayerActivity.playWhenReady = getPlayWhenReady()
            windowIndex = v()
            // Clamped at 0 so a negative content position is never saved; for example -120 is
            // stored as 0.
            positionMs = max(0L, contentPosition)
        }
    }

    // Controller visibility callback; the extra controls and the top bar follow it
    override fun z(visibility: Int) {
        (findViewCached(R.id.playExtControlView) as PlayExtControlView).visibility = visibility
        topBarView?.visibility = visibility
    }

    open fun getTopBarLayoutId() : Int = -1

    // Looks a view up by id once and caches it
    fun findViewCached(id: Int): View? = viewCache.getOrPut(id) {
        // A missing view is returned as null and not cached, so a later lookup tries findViewById
        // again.
        findViewById<View>(id) ?: return null
    }

    override fun N(playbackParameters: u_2) {
        (findViewCached(R.id.tvSpeed) as TextView).text = String.format("%.1fx", playbackParameters.n)
    }

    override fun Q(error: ExoPlaybackException) {
        Log.e("MediaPlayerTT", "onPlayerError error: $error")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onSeekProcessed() {
    }

    override fun onRenderedFirstFrame() {
    }

}
