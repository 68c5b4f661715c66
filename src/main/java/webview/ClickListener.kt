/*
 * A click listener that finishes the activity when its kind is 0 and does nothing for any other
 * kind.
 */
package webview

import android.app.Activity
import android.view.View

/**
 * The web page screen's back button (kind 0): the screen closes.
 */
class ClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
        }
    }
}
