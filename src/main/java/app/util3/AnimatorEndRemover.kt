/*
 * Animator listener that removes the given image view from its group when the animation ends, so
 * each flying image is taken off screen.
 */
package app.util3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class AnimatorEndRemover(imageView: ImageView, private val group: ViewGroup) :
    AnimatorListenerAdapter() {

    private val imageView: View = imageView

    override fun onAnimationEnd(animation: Animator) {
        group.removeView(imageView)
    }
}
