/*
 * A Glide target that runs once the cover bitmap is decoded. It sizes the list player view and its
 * cover image to the full screen width, with a height that keeps the bitmap's aspect ratio. It
 * then centres the cover and the play button and shows the bitmap. The screen width comes from the
 * default display's metrics, read through the application context's window manager.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout

import com.synerix.android.fbdownloader.ui.view.ListPlayerView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class CoverImageTarget(val playerView: ListPlayerView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource as Bitmap
        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        val ratio = ListPlayerView.DEFAULT_VALUE
        val context = playerView.context
        val dm = DisplayMetrics()
        val windowManager =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        // Scales the height by the same factor as the width. A 720x1280 bitmap on a
        // 1080-pixel-wide screen gives 1280 / (720 / 1080) = 1920. The Float result is truncated
        // by toInt.
        val screenHeight = (imageHeight / (imageWidth.times(1.0f) / screenWidth)).toInt()

        val params = playerView.layoutParams
        params.width = screenWidth
        params.height = screenHeight
        playerView.layoutParams = params

        val mediaParams = playerView.cover.layoutParams as FrameLayout.LayoutParams
        mediaParams.width = screenWidth
        mediaParams.height = screenHeight
        mediaParams.gravity = Gravity.CENTER
        playerView.cover.layoutParams = mediaParams

        val playBtnParams = playerView.playButton.layoutParams as FrameLayout.LayoutParams
        playBtnParams.gravity = Gravity.CENTER
        playerView.playButton.layoutParams = playBtnParams

        playerView.cover.setImageBitmap(bitmap)
    }
}
