/*
 * An image view that shows a fixed loading image, plays an animation on it while shown, then stops
 * the animation and turns invisible, which keeps its space in the layout.
 */
package com.synerix.android.fbdownloader.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import facebook.video.downloader.savefrom.fb.R

class LoadingProgressView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {

    init {
        setImageResource(R.mipmap.progress_loading_white)
    }

    fun hide() {
        // The animation is cleared before hiding so it does not keep running on a view nobody can
        // see.
        clearAnimation()
        visibility = View.INVISIBLE
    }

    fun showLoading() {
        visibility = View.VISIBLE
        // Each call loads a fresh animation with a linear interpolator, giving an even pace, and
        // starting it replaces any animation already running.
        AnimationUtils.loadAnimation(context, R.anim.loading).run {
            interpolator = LinearInterpolator()
            startAnimation(this)
        }
    }
}
