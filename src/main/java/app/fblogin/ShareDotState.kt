/*
 * Publishes the badge set {0, 2} when downloads have finished at least four times and the share
 * dot was never clicked, and an empty set otherwise.
 */
package app.fblogin

import android.content.Context
import androidx.lifecycle.MutableLiveData

object ShareDotState {
    val shareDotBadges = MutableLiveData<Set<Int>>()

    fun refreshShareDot(context: Context) {
        val show = context.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
            .getInt("download_finish_times", 0) >= 4 &&
                !context.getSharedPreferences("fb_downloader", Context.MODE_PRIVATE)
                    .getBoolean("click_share_dot", false)
        val set = mutableSetOf<Int>()
        if (show) {
            set.add(0)
            set.add(2)
        }
        // This is setValue, so the method must be called on the main thread.
        shareDotBadges.value = set
    }
}
