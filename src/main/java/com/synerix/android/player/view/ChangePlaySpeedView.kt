/*
 * Overlay that lets the user pick one of five playback speeds for an ExoPlayer view. A click on a
 * speed row goes to onClick, which maps the row id to an index into speeds and calls selectSpeed.
 * That method marks the matching row, applies the speed to the attached player and updates the
 * label. It then gives the controller back to the player view, hides this overlay and notifies
 * onDismissListener.
 */
package com.synerix.android.player.view

import android.content.Context
import android.util.AttributeSet

import facebook.video.downloader.savefrom.fb.R

import app.ui.playspeed.SpeedViewClickListener

class ChangePlaySpeedView(context: Context, attrs: AttributeSet?) : android.widget.RelativeLayout(context, attrs),
    android.view.View.OnClickListener {

    interface DismissListener {
        fun onDismiss()
    }

    var playerView: com.google.android.exoplayer2.ui.PlayerView? = null
    var onDismissListener: DismissListener? = null
    private val viewCache = mutableMapOf<Int, android.view.View>()

    // Looks a child view up once and caches it; views that are not found are not cached.
    private fun findCachedView(@androidx.annotation.IdRes id: Int): android.view.View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }
    /**
     * Rows follow this array in order: llSpeed1 is index 0 (0.5x) and llSpeed5 is index 4 (3x).
     */
    val speeds = floatArrayOf(0.5f, 1f, 1.5f, 2f, 3f)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        android.view.View.inflate(context, R.layout.change_play_speed_layout, this)
        setOnClickListener(SpeedViewClickListener(this, 0))
        (findCachedView(R.id.llSpeed1) as android.widget.LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.llSpeed2) as android.widget.LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.llSpeed3) as android.widget.LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.llSpeed4) as android.widget.LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.llSpeed5) as android.widget.LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.llSpeed2) as android.widget.LinearLayout).isSelected = true
    }

    fun selectSpeed(index: Int) {
        (findCachedView(R.id.llSpeed1) as android.widget.LinearLayout).isSelected = index == DEFAULT_INDEX
        (findCachedView(R.id.llSpeed2) as android.widget.LinearLayout).isSelected = index == 1
        (findCachedView(R.id.llSpeed3) as android.widget.LinearLayout).isSelected = index == 2
        (findCachedView(R.id.llSpeed4) as android.widget.LinearLayout).isSelected = index == 3
        (findCachedView(R.id.llSpeed5) as android.widget.LinearLayout).isSelected = index == 4
        // An index outside 0..4 deselects every row and leaves the speed and label unchanged, yet
        // the view still hides and dismisses below. Example: index 2 gives 1.5f, so playback runs
        // 1.5 times faster and the label reads "1.5x".
        speeds.getOrNull(index)?.let { speed ->
            playerView?.player?.playbackParameters = com.google.android.exoplayer2.PlaybackParameters(speed)
            (findCachedView(R.id.tvCurrentSpeed) as android.widget.TextView).text = "%.1fx".format(speed)
        }
        // The player's controls come back whatever was chosen, before the overlay hides and the
        // listener runs.
        playerView?.useController = true
        visibility = INVISIBLE
        onDismissListener?.onDismiss()
    }

    override fun onClick(v: android.view.View?) {
        // Clicks from anything other than the five rows fall through and change nothing.
        when (v?.id) {
            R.id.llSpeed1 -> selectSpeed(DEFAULT_INDEX)
            R.id.llSpeed2 -> selectSpeed(1)
            R.id.llSpeed3 -> selectSpeed(2)
            R.id.llSpeed4 -> selectSpeed(3)
            R.id.llSpeed5 -> selectSpeed(4)
        }
    }
}
