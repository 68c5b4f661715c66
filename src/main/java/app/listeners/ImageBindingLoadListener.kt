/*
 * Glide listener that reveals the binding's llAd container once its image is ready and leaves it
 * untouched when loading fails.
 */
package app.listeners

import android.graphics.drawable.Drawable
import android.view.View
import app.binding.ShareBarBindingBase
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageBindingLoadListener(
    val binding: ShareBarBindingBase
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        binding.llAd.visibility = View.VISIBLE
        // Returning false lets Glide still deliver the drawable to its target; true would mark the
        // event as handled.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
