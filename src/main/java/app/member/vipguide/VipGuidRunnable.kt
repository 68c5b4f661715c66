/*
 * Turns the window's top cutout inset into dp and stores it in the activity's view model as the
 * banner's top margin.
 */
package app.member.vipguide

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Run once the paywall's decor view is attached: with the status bar hidden the content reaches
 * the top edge, so the banner moves down by the display cutout's inset.
 */
class VipGuidRunnable(private val activity: ComponentActivity) : Runnable {
    override fun run() {
        // Null until the view is attached, and then nothing is set.
        val insets = activity.window.decorView.rootWindowInsets ?: return
        // Cutouts are read from API 28 on; for example a 96 px inset at density 3.0 gives 32 dp,
        // and toInt drops any fraction.
        val cutoutTop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            insets.displayCutout?.safeInsetTop ?: 0
        } else {
            0
        }
        // The activity's own VipGuidViewModel (same store and key as its viewModels()).
        ViewModelProvider(activity)[VipGuidViewModel::class.java].bannerTopMargin.value =
            (cutoutTop / activity.resources.displayMetrics.density).toInt()
    }
}
