/*
 * Combines build fields, the default locale and the screen size in pixels, width first.
 */
package device

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * A one-line description of the device for error reports.
 */
object DeviceInfo {

    fun summary(context: Context?): String {
        val metrics = context?.resources?.displayMetrics
        // Without a context the screen part is empty, leaving a trailing comma and space.
        val screen = if (metrics != null) "${metrics.widthPixels}x${metrics.heightPixels}" else ""
        return "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}, " +
                "${Locale.getDefault()}, $screen"
    }
}
