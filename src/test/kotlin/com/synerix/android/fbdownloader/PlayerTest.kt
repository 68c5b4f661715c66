/*
 * Robolectric tests for the two viewers of downloaded files, using media the tests create in the
 * app's external files folders. `video()` writes a one-second clip with the system's ffmpeg
 * binary, which `FbPlayerActivity` then opens through its `path` extra. The player test waits for
 * ExoPlayer to load the clip, then changes the speed through the speed panel. A PNG written to the
 * pictures folder is opened by `ImgPreviewActivity` and checked through the bitmap in its view.
 */
package com.synerix.android.fbdownloader

import com.synerix.android.fbdownloader.Screens.waitUntil
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.synerix.android.fbdownloader.ui.activity.FbPlayerActivity
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity
import com.synerix.android.player.view.ChangePlaySpeedView
import facebook.video.downloader.savefrom.fb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** The player of a downloaded video (ExoPlayer) and the preview of a downloaded image (Glide). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayerTest {
    /**
     * Fetched again on each use, so every test reads the application Robolectric set up for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A one-second test video, as a download leaves it in the app's movies folder. */
    private fun video(): File {
        // The -y flag lets ffmpeg overwrite a clip left by an earlier test.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4")
        // Needs ffmpeg at /usr/bin/ffmpeg. Its lavfi test source makes one second of 64x64 frames
        // in yuv420p.
        val p = ProcessBuilder("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=d=1:s=64x64",
            "-pix_fmt", "yuv420p", file.path).redirectErrorStream(true).start()
        // The output is read before `waitFor`, so a full pipe cannot stall the process; stderr is
        // merged into it by `redirectErrorStream`.
        val log = p.inputStream.readBytes().decodeToString()
        assertTrue(p.waitFor(60, TimeUnit.SECONDS))
        // The ffmpeg log is the failure message, which shows why the clip was not made.
        assertEquals(log, 0, p.exitValue())
        return file
    }

    @Test
    fun playerOpensALocalVideoAndAppliesASpeedChange() {
        val path = Uri.fromFile(video()).toString()
        // `path` is the file URI the player loads; `source` is only passed along with it.
        val intent = Intent(app, FbPlayerActivity::class.java).putExtra("path", path).putExtra("source", "https://www.facebook.com/watch/?v=1")
        val activity = Robolectric.buildActivity(FbPlayerActivity::class.java, intent).setup().get()
        val player = activity.player!!
        // The media item is built from exactly the `path` extra, unchanged.
        assertEquals(path, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // A one-second clip may already have ended by the time it is polled, so the ended state
        // counts as loaded too.
        waitUntil("the video to load") { player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED }
        // The duration must be 1000 ms give or take 100.
        assertEquals(1000.0, player.duration.toDouble(), 100.0)
        assertTrue(player.playWhenReady)
        Screens.shot(activity, "player")

        val speedView = activity.findViewById<ChangePlaySpeedView>(R.id.changePlaySpeedView)!!
        Screens.shown(activity.findViewById<TextView>(R.id.tvSpeed)!!).performClick()
        assertEquals(View.VISIBLE, speedView.visibility)
        // The third speed row, whose label must read "1.5x".
        val row = speedView.findViewById<ViewGroup>(R.id.llSpeed3)!!
        Screens.shown(row, "1.5x")
        row.performClick()
        // The label changes when the chosen speed is applied, so it is polled before the player's
        // speed is read.
        waitUntil("the speed") { activity.findViewById<TextView>(R.id.tvSpeed)!!.text.toString() == "1.5x" }
        assertEquals(1.5f, player.playbackParameters.speed)
        assertTrue(speedView.findViewById<View>(R.id.llSpeed3)!!.isSelected)
        // Choosing a row marks it selected and closes the panel.
        assertTrue(speedView.visibility != View.VISIBLE)
    }

    @Test
    fun playerWithoutAPathCloses() {
        // The intent carries no `path` extra, and the activity finishes itself in response.
        val activity = Robolectric.buildActivity(FbPlayerActivity::class.java, Intent(app, FbPlayerActivity::class.java)).setup().get()
        waitUntil("the screen to close") { activity.isFinishing }
    }

    @Test
    fun previewLoadsALocalImage() {
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png")
        // A solid red 40x30 picture, so its centre pixel tells the file's image apart from the
        // placeholder.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, ImgPreviewActivity::class.java).putExtra("path", file.path)
        val activity = Robolectric.buildActivity(ImgPreviewActivity::class.java, intent).setup().get()
        val photo = activity.findViewById<ImageView>(R.id.photoView)!!
        // The placeholder first, then the file's red picture (Glide scales it to the view).
        waitUntil("the image") { (photo.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true }
        val shown = (photo.drawable as BitmapDrawable).bitmap
        // Glide may scale the picture but keeps 40:30, so 4 × height equals 3 × width (4 × 30 = 3
        // × 40 = 120 at full size).
        assertEquals(4 * shown.height, 3 * shown.width)
        Screens.shot(activity, "image-preview")
    }
}
