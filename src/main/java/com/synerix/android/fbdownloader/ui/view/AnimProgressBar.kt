/*
 * Draws a progress strip: an accent-coloured band whose width follows the progress value, with a
 * fading bitmap sliding across it in a loop. setProgress clamps the value, shows the view and
 * starts an endless ValueAnimator whose ticks move offsetX and redraw the view. The view hides 600
 * ms after progress reaches 100. In right-to-left locales the band grows from the right edge, the
 * bitmap moves leftward and a mirrored bitmap is used.
 */
package com.synerix.android.fbdownloader.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import facebook.video.downloader.savefrom.fb.R
import java.util.Locale

class AnimProgressBar(context: Context?, attr: AttributeSet?) : View(context, attr),
    ValueAnimator.AnimatorUpdateListener {
    private val isRtl =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    private val progressBitmap = BitmapFactory.decodeResource(
        resources,
        if (isRtl) R.mipmap.progress_fading_rtl else R.mipmap.progress_fading
    )
    private var offsetX = 0f
    private var animator: ValueAnimator? = null
    private val color: Int = resources.getColor(R.color.colorAccent)
    private val clipRect = Rect()
    private val paint = Paint()
    private val matrix = Matrix()
    private var progress: Int = 0

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value is ignored; each tick moves offsetX by 10 px and wraps it to a tenth
        // of the width from the start edge. For example, width 1000 in LTR gives 100, 110, … 1000,
        // 1010, then back to 100.
        val firstLimit = if (isRtl) width * 0.9f else width * 0.1f
        val step = if (isRtl) -10f else 10f
        if (isRtl) {
            if (offsetX < 0) offsetX = firstLimit else offsetX += step
        } else {
            if (offsetX > width) offsetX = firstLimit else offsetX += step
        }
        invalidate()

    }

    fun setProgress(targetProgress: Int) {
        // Values below 33 are raised to 33, so the band is never less than a third full; a call
        // with 10 draws 33%.
        progress = targetProgress.coerceAtLeast(33)
        if (progress < 100) {
            visibility = View.VISIBLE
        }
        invalidate()
        if (animator?.isRunning != true) {
            animator?.cancel()
            animator = ValueAnimator.ofFloat(0f, 100f).apply {
                addUpdateListener(this@AnimProgressBar)
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                duration = 1500L
                interpolator = LinearInterpolator()
                start()
            }
        }

        if (progress >= 100) {
            // Progress is checked again after 600 ms, so a later setProgress below 100 keeps the
            // view and the animation running.
            postDelayed({
                if (progress >= 100) {
                    animator?.cancel()
                    visibility = View.GONE
                }
            }, 600)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled animator no longer reports running, so the next setProgress builds a fresh
        // one.
        animator?.cancel()
        animator?.removeAllUpdateListeners()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        val scale = progress * 1f / 100
        // For width 1000 at progress 40, the clip is 0..400 in LTR and 600..1000 in RTL; at 100
        // the sliding bitmap is no longer drawn.
        val left = if (isRtl) width * (1 - scale) else 0f
        val right = if (isRtl) width * 1f else width * scale
        clipRect.set(left.toInt(), 0, right.toInt(), height)
        canvas.clipRect(clipRect)
        canvas.drawColor(color)
        if (progress < 100) {
            matrix.setTranslate(offsetX, 0f)
            canvas.drawBitmap(progressBitmap, matrix, paint)
        }
        canvas.restore()
    }

}
