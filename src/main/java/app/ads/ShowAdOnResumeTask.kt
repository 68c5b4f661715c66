/*
 * Counts each opening of the ad toward the first-day tally, using the application instance.
 */
package app.ads

import app.ads6.AdEventListener
import com.synerix.android.fbdownloader.App

class ShowAdOnResumeTask : AdEventListener() {
    override fun onAdOpened() {
        AdManager.countOneDayAd(App.instance)
    }
}
