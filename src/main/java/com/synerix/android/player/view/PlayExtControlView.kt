/*
 * Extra controls laid over an ExoPlayer view: mute, rotate and a screen lock. Locking turns off
 * the player's own controller, hides mute and rotate, makes this layout take taps, and posts a
 * delayed message to WeakHandler. When that message arrives, the handler hides the lock button if
 * the player is still locked. Unlocking restores the buttons and the controller. playerView and
 * activity are assigned from outside, and mute and rotate do nothing while the reference they need
 * is null.
 */
package com.synerix.android.player.view

import app.listeners.SettingsToggleClickListener

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet

import facebook.video.downloader.savefrom.fb.R

class PlayExtControlView(context: Context, attrs: AttributeSet?) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs), android.view.View.OnClickListener {
    var playerView: com.google.android.exoplayer2.ui.PlayerView? = null
    var activity: android.app.Activity? = null
    private val viewCache = mutableMapOf<Int, android.view.View>()

    // Looks a child view up once and caches it; views that are not found are not cached.
    fun findCachedView(@androidx.annotation.IdRes id: Int): android.view.View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }
    /**
     * Receives messages with what = DEFAULT_VALUE to time the hiding of the lock button. It is
     * created once in init.
     */
    @JvmField var hideHandler: WeakHandler? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds the view only weakly, so a message still pending after the view is gone does not keep
     * it alive. The no-argument Handler constructor binds it to the looper of the thread that
     * builds it, here the one running init.
     */
    class WeakHandler : android.os.Handler() {
        var viewRef: java.lang.ref.WeakReference<PlayExtControlView>? = null

        override fun handleMessage(msg: android.os.Message) {
            when (msg.what) {
                DEFAULT_VALUE -> {
                    // Drops any other queued hide message. If the lock was toggled several times
                    // within the delay, the earliest message hides the button and the later ones
                    // are discarded.
                    removeMessages(msg.what)
                    // Hides the lock button after the delay while the controls stay locked.
                    viewRef?.get()?.let { view ->
                        if (view.playerView?.useController == false) {
                            (view.findCachedView(R.id.ivLockScreen) as android.widget.ImageView).visibility = android.view.View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    init {
        android.view.View.inflate(context, R.layout.player_ext_control_view, this)
        (findCachedView(R.id.ivMute) as android.widget.ImageView).setOnClickListener(this)
        (findCachedView(R.id.ivRotate) as android.widget.ImageView).setOnClickListener(this)
        (findCachedView(R.id.ivLockScreen) as android.widget.ImageView).setOnClickListener(this)
        setOnClickListener(SettingsToggleClickListener(this, 1))
        val handler = WeakHandler()
        handler.viewRef = java.lang.ref.WeakReference(this)
        hideHandler = handler
        // While unlocked this layout is not clickable, so taps on its empty area reach the views
        // below it. Locking sets it clickable.
        isClickable = false
    }

    override fun onClick(v: android.view.View?) {
        when(v?.id) {
            R.id.ivMute -> {
                val playerView = playerView ?: return
                val player = playerView.player
                // Only a SimpleExoPlayer is handled; any other player leaves the volume and icon
                // untouched. The toggle is binary: any non-zero volume, such as 0.4, goes to 0,
                // and only an exact 0 goes back to full volume 1.
                if (player is com.google.android.exoplayer2.SimpleExoPlayer) {
                    if (player.volume == 0f) {
                        player.volume = 1f
                        (findCachedView(R.id.ivMute) as android.widget.ImageView).setImageResource(R.mipmap.ic_player_non_mute)
                    } else {
                        player.volume = 0f
                        (findCachedView(R.id.ivMute) as android.widget.ImageView).setImageResource(R.mipmap.ic_player_mute)
                    }
                }
            }
            R.id.ivLockScreen -> {
                // The locked state is read from playerView.useController. With no playerView
                // attached, the else branch runs and the view behaves as if unlocking.
                if (playerView?.useController == true) {
                    (findCachedView(R.id.ivRotate) as android.widget.ImageView).visibility = android.view.View.INVISIBLE
                    (findCachedView(R.id.ivMute) as android.widget.ImageView).visibility = android.view.View.INVISIBLE
                    (findCachedView(R.id.ivLockScreen) as android.widget.ImageView).setImageResource(R.mipmap.ic_player_lock_screen)
                    playerView?.useController = false
                    playerView?.hideController()
                    visibility = android.view.View.VISIBLE
                    isClickable = true
                    // After 4000 ms the handler hides the lock button unless the user has unlocked
                    // in the meantime. Unlocking does not cancel the message; the handler's
                    // useController check covers that case.
                    hideHandler?.sendEmptyMessageDelayed(DEFAULT_VALUE, 4000L)
                } else {
                    (findCachedView(R.id.ivRotate) as android.widget.ImageView).visibility = android.view.View.VISIBLE
                    (findCachedView(R.id.ivMute) as android.widget.ImageView).visibility = android.view.View.VISIBLE
                    (findCachedView(R.id.ivLockScreen) as android.widget.ImageView).setImageResource(R.mipmap.ic_player_unlock_screen)
                    playerView?.useController = true
                    playerView?.showController()
                    isClickable = false
                }
            }
            R.id.ivRotate -> {
                // Chooses from the current configuration. Any orientation that is not landscape,
                // including an undefined one, asks for landscape, and landscape asks for portrait.
                // With no activity set, nothing happens.
                activity?.requestedOrientation =
                    if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
            }
        }
    }
}
