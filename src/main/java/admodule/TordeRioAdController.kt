package admodule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import app.ad.callback.AdLauncher
import app.ads7.AdRegistry
import app.ads7.AdType
import com.google.gson.Gson
import com.synerix.android.direct.ad.InHouseAdManager
import com.synerix.android.direct.ad.IntAdActivity
import com.synerix.android.direct.ad.OpenAdActivity
import com.synerix.android.direct.bean.AdConfig
import com.synerix.android.direct.net.AdResponse
import torderio.ExternalAdRepository

/**
 * The in-house fallback: the ad server's last answer (cached by AdRequestManager in ad_sp) turned
 * into an AdConfig by ExternalAdRepository and shown full screen by OpenAdActivity (IntAdActivity
 * for interstitial placements). Native containers are not served.
 */
class TordeRioAdController(context: Context) : AdController {

    private val repository = ExternalAdRepository(context.applicationContext)

    override val isShowing: Boolean get() = AdLauncher.isShowingAd

    override fun remainingMillis(): Long = 0L

    /** The config for adId from the last cached answer, or null when there is none. */
    private fun config(context: Context, adId: String): AdConfig? {
        val cached = context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).getString("cache_result_data", null)
        repository.adData = try {
            Gson().fromJson(cached ?: return null, AdResponse::class.java)?.data
        } catch (e: Exception) {
            null
        }
        return repository.getShowAdConfig(adId)
    }

    override fun hasTordeRio(activity: Activity, adId: String): Boolean = config(activity, adId) != null

    override fun showTordeRio(activity: Activity, adId: String): Boolean {
        if (isShowing) return false
        val adConfig = config(activity, adId) ?: return false
        val screen = if (AdRegistry.getAd(adId)?.adType == AdType.INTERSTITIAL) IntAdActivity::class.java else OpenAdActivity::class.java
        activity.startActivity(
            Intent(activity, screen).putExtra("intent_config_key", adConfig).putExtra("intent_ad_id_key", adId)
        )
        InHouseAdManager.lastShownTime = System.currentTimeMillis()
        return true
    }

    override fun prepareContainer(container: ViewGroup) {
        container.removeAllViews()
    }

    override fun showIn(container: ViewGroup, adId: String): Boolean = false
}
