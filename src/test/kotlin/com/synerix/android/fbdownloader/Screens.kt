package com.synerix.android.fbdownloader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper, then draws the activity's window into target/screenshots/NAME.png. */
object Screens {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper (with [step], moving its clock on too, as Compose's frames need) until [find]
     * answers, for up to [seconds]; background threads are real.
     */
    fun <T> waitFor(what: String, seconds: Int = 20, step: Duration? = null, find: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            if (step == null) idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
            find()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Checks first, then runs the main looper between checks, for up to [seconds]. */
    fun waitUntil(what: String, seconds: Int = 15, check: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(50)
        }
    }

    fun shot(activity: Activity, name: String): File {
        idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
