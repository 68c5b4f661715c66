/*
 * Click listener that forwards a click to callback only when at least 1000 ms of elapsedRealtime
 * have passed since the last forwarded click.
 */
package app.ui3

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val callback: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L
    private val debounceMillis = 1000 // ms

    override fun onClick(v: View) {
        // 如果在防抖时间内，忽略点击
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) {
            return
        }
        // 更新上次点击时间
        lastClickTime = SystemClock.elapsedRealtime()

        callback(v)
    }
}
