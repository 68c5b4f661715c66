/*
 * Turns ad lifecycle callbacks into analytics events, each carrying the ad unit id in a bundle
 * from adUnitBundle plus extra fields per event. Every override except onAdRewarded first calls
 * the parent listener. Showing an ad also updates shared state: interstitial shows stamp
 * AdShowTiming.lastShowTime, and native, app-open, reward and interstitial shows count toward
 * AdManager's daily tally. Paid events add revenue to AdValueStore on a background coroutine and
 * report the daily total when one comes back.
 */
package app.ads2

import ad.events.AdEventListener
import ads.AdValueStore
import android.os.Bundle
import androidx.core.os.bundleOf
import app.ad.AdEarnedReward
import app.ad.AdImpressionData
import app.ad.AdValueInfo
import app.ads.AdManager
import app.ads3.AdFormat
import app.ads8.AdShowTiming
import app.util.AnalyticsLogger
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 广告事件上报
 */
class AdEventReporter : AdEventListener() {

    override fun onAdClicked(adType: AdFormat, adUnitId: String) {
        super.onAdClicked(adType, adUnitId)
        AnalyticsLogger.logEvent("ad_click_c", adUnitBundle(adUnitId))
    }

    override fun onAdClosed(adType: AdFormat, adUnitId: String) {
        super.onAdClosed(adType, adUnitId)
        AnalyticsLogger.logEvent("ad_close_c", adUnitBundle(adUnitId))
    }

    override fun onAdLoadFailed(adType: AdFormat, adUnitId: String, mAdError: AdLoadFailException) {
        super.onAdLoadFailed(adType, adUnitId, mAdError)
        val bd = adUnitBundle(adUnitId)
        // Load-fail and load-start events always send is_retry as 0; only the success callback
        // receives a real retry flag.
        bd.putInt("is_retry", 0)
        bd.putInt("errorCode", mAdError.error.code)
        AnalyticsLogger.logEvent("ad_load_fail_c", bd)
    }

    override fun onAdShowStart(adType: AdFormat, adUnitId: String) {
        super.onAdShowStart(adType, adUnitId)
        val bd = adUnitBundle(adUnitId)
        bd.putInt("cache", 0)
        AnalyticsLogger.logEvent("ad_impression_c", bd)

        when (adType) {
            AdFormat.Interstitial -> AdShowTiming.lastShowTime = System.currentTimeMillis()

            AdFormat.Reward -> AnalyticsLogger.logEvent("rewardedad_imp", null)

            else -> {}
        }

        // Banners and any other format are left out of the daily tally; appContext must be set
        // here, or the !! throws NullPointerException.
        if (adType == AdFormat.Native || adType == AdFormat.AppOpen || adType == AdFormat.Reward || adType == AdFormat.Interstitial) {
            AdManager.countOneDayAd(AppContextHolder.appContext!!)
        }
    }

    override fun onAdLoadStart(adType: AdFormat, adUnitId: String) {
        super.onAdLoadStart(adType, adUnitId)
        val bd = adUnitBundle(adUnitId)
        bd.putInt("is_retry", 0)
        AnalyticsLogger.logEvent("ad_load_c", bd)
    }

    /**
     * The load-success event carries the retry flag as 1 or 0 and truncates the load time to an
     * Int.
     */
    override fun onAdLoadSuccess(adType: AdFormat, adUnitId: String, loadTime: Long, isRetry: Boolean) {
        super.onAdLoadSuccess(adType, adUnitId, loadTime, isRetry)
        val bd = adUnitBundle(adUnitId)
        bd.putInt("is_retry", if (isRetry) 1 else 0)
        bd.putInt("time", loadTime.toInt())
        AnalyticsLogger.logEvent("ad_load_success_c", bd)
    }

    override fun onAdPaid(
        adType: AdFormat, adUnitId: String,
        adValueInfo: AdValueInfo?, impressionData: AdImpressionData?
    ) {
        super.onAdPaid(adType, adUnitId, adValueInfo, impressionData)
        val bd = adUnitBundle(adUnitId)
        // Precondition: both adValueInfo and impressionData must be non-null, since a null in
        // either throws before ad_value is logged.
        bd.putFloat("value", adValueInfo!!.value.toFloat())
        bd.putString("currency", adValueInfo.currencyCode)
        bd.putString("precisionType", adValueInfo.precisionType)
        bd.putString("adNetwork", impressionData!!.adSource)
        AnalyticsLogger.logEvent("ad_value", bd)
        // The store update runs in a new scope on the IO dispatcher, off the calling thread;
        // ad_one_day_value is logged only when accumulateAdValue returns a non-null total.
        CoroutineScope(Dispatchers.IO).launch {
            val revenue = AdValueStore.accumulateAdValue(
                AppContextHolder.appContext, adUnitId, adValueInfo.value.toFloat() )
            if (revenue != null) {
                AnalyticsLogger.logEvent("ad_one_day_value", bundleOf("value_1day" to revenue.toFloat()))
            }
        }
    }

    override fun onAdShowFailed(adType: AdFormat, adUnitId: String, error: AdShowFailException) {
        super.onAdShowFailed(adType, adUnitId, error)
        val bd = adUnitBundle(adUnitId)
        bd.putInt("code", error.error.code)
        AnalyticsLogger.logEvent("ad_impression_fail_c", bd)
    }

    /**
     * Logs the reward-granted event and does not call super.
     */
    override fun onAdRewarded(adType: AdFormat, adUnitId: String, rewardItem: AdEarnedReward) {
        AnalyticsLogger.logEvent("rewardedad_rewarded", null)
    }

    /**
     * Every event bundle starts from this single unit_id entry, and callers then add their own
     * keys to the returned Bundle.
     */
    private fun adUnitBundle(adUnitId: String): Bundle {
        return bundleOf("unit_id" to adUnitId)
    }
}
