/*
 * Holds an activity and a banner container for a lazily built MREC loader; refreshAd destroys that
 * loader when TopOn is enabled and then hides the container.
 */
package ad.banner

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import com.synerix.android.basead3.ad.banner.BannerAdContainer

class BannerAdController(
    val activity: AppCompatActivity?,
    container: BannerAdContainer?
) { 

    val container: FrameLayout? = container

    val adLazy = lazy(MrecAdFactory(this))


    fun refreshAd() {
        if (AdManager.isTopOnEnabled()) {
            adLazy.value.destroy()
        }
        container?.post {
            container.visibility = View.GONE
        }
    }


}
