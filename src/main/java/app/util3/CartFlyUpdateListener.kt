/*
 * Animator update listener that turns each animated path distance into a point and moves the image
 * there by setting its translation.
 */
package app.util3

import android.animation.ValueAnimator
import android.graphics.PathMeasure
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class CartFlyUpdateListener(
    private val pathMeasure: PathMeasure,
    private val currentPosition: FloatArray,
    private val isRtl: Boolean,
    imageView: ImageView,
    private val viewGroup: ViewGroup
) :
    ValueAnimator.AnimatorUpdateListener {

    private val imageView: View = imageView

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Writes the x,y point at that distance into the shared array; the tangent is not
        // requested.
        pathMeasure.getPosTan(value, currentPosition, null)
        if (isRtl) {
            // In RTL the x is offset by the group's measured width, e.g. x 300 in a 1080-wide
            // group gives a translation of -780.
            imageView.translationX =
                currentPosition[0] - viewGroup.measuredWidth
        } else {
            imageView.translationX = currentPosition[0]
        }
        imageView.translationY = currentPosition[1]
    }
}
