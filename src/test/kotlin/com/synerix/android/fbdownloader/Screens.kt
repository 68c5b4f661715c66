/*
 * Helpers for the Robolectric tests: running the paused main looper, polling waits with a
 * real-time deadline, checking that a view is visible and labelled before it is tapped, and
 * drawing a view into a PNG. Every check and drawing first idles the looper, so posted layout and
 * click work has run. Tests call shown(...) and then tap the view it returns, and call shot(...)
 * to keep a picture of the screen.
 */
package com.synerix.android.fbdownloader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper, then draws the activity's window into target/screenshots/NAME.png. */
object Screens {
    /**
     * Runs the tasks already due on the main looper; the looper's clock stays where it is.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper (with [step], moving its clock on too, as Compose's frames need) until [find]
     * answers, for up to [seconds]; background threads are real.
     */
    fun <T> waitFor(what: String, seconds: Int = 20, step: Duration? = null, find: () -> T?): T {
        // The deadline uses the wall clock, not the looper's clock. For example, 20 seconds ends
        // the loop 20,000 ms after the call.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock on by step and runs the tasks that fall due within
            // it.
            if (step == null) idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
            find()?.let { return it }
            // The pause gives the real background threads time to post their results.
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Checks first, then runs the main looper between checks, for up to [seconds]. */
    fun waitUntil(what: String, seconds: Int = 15, check: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        // The check comes before any idling, so a condition that already holds returns at once.
        while (!check()) {
            // The deadline is tested only after a failed check, so the last check made always
            // decides.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(50)
        }
    }

    /**
     * Fails unless [view] is on screen at a size a finger can tap and shows [label] (its text, its
     * description or a text inside it); returns it for the tap.
     */
    fun <T : View> shown(view: T, label: String? = null): T {
        idle()
        // getGlobalVisibleRect is false when the view is clipped away entirely. When label is
        // null, the message starts with "null".
        assertTrue("$label: not on screen or no size", view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect()))
        assertTrue("$label: not what it shows", label == null || label in labels(view))
        return view
    }

    /**
     * Depth-first: the view's own text and description come first, then those of each child in
     * order, so a row matches the text of any label inside it.
     */
    private fun labels(view: View): List<String> = listOfNotNull((view as? TextView)?.text?.toString(), view.contentDescription?.toString()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { labels(group.getChildAt(it)) } } ?: emptyList())

    fun shot(activity: Activity, name: String): File = shot(activity.window.decorView, name)

    /** A dialog: its window's view (dialog.window!!.decorView). */
    fun shot(view: View, name: String): File {
        idle()
        // Width and height are kept at least 1, so a view that has not been laid out still gives a
        // 1×1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The relative path resolves against the test's working directory.
        val file = File("target/screenshots/$name.png")
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
