package ad

import ads.AdValueStore
import ads.LoadStatus
import android.content.Context
import android.os.Bundle
import app.ads7.AdType

/**
 * Sends an ad event to the app's ad event sink (ActivityUtils.logEvent).
 */
fun Context.logRemoteEvent(event: String, bundle: Bundle?) {
    ActivityUtils.logEvent(this, event, bundle)
}

fun Context.logEvent(event: String, bundle: Bundle?) {
    ActivityUtils.logEvent(this, event, bundle)
}

/**
 * "ad_about_to_show": whether a placement could show its ad, and the status code (the status ordinal)
 * when it could not.
 */
fun Context.reportAdShowed(adUnitId: String, showSuccess: Boolean, status: LoadStatus) {
    ActivityUtils.reportAdResult(this, adUnitId, showSuccess, status)
}

/**
 * A paid impression: "ad_value" with the revenue, and "ad_one_day_value" when the day's batch for
 * the unit passes the threshold (AdValueStore).
 */
fun Context.trackAdImpression(adId: String, placementAdId: String, adFormat: AdType, revenueValue: Double) {
    val bundle = Bundle().apply {
        putString("adNetwork", adId)
        putString("unit_id", placementAdId)
        putString("ad_format", adFormat.name)
        putFloat("value", revenueValue.toFloat())
    }
    logEvent("ad_value", bundle)
    val dayValue = AdValueStore.accumulateAdValue(this, placementAdId, revenueValue.toFloat())
    if (dayValue != null) {
        logEvent("ad_one_day_value", Bundle().apply { putFloat("value_1day", dayValue) })
    }
}
