/*
 * On a true change, the cookie policy row is shown if the store has a non-empty cookie policy URL
 * and hidden otherwise. False changes are ignored.
 */
package settings

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import app.service.ServiceLocator
import facebook.video.downloader.savefrom.fb.R

/**
 * When the store signals a change, the privacy screen's cookie policy row is shown or hidden
 * again by its URL, as on creation.
 */
class StoreChangeObserver(private val activity: Activity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        // A missing row, or no store at all, ends quietly: both lookups are null-safe.
        activity.findViewById<View>(R.id.tvCookiePolicy)?.visibility =
            if (ServiceLocator.store?.cookiePolicyUrl().isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
