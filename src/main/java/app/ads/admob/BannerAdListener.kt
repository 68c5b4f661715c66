/*
 * Receives Google Mobile Ads banner callbacks for one AdmobBannerAd and turns each into a debug
 * log line plus a remote analytics event named after the callback. Click, close, impression and
 * load success send the bundle built by the wrapper, while a load failure sends its own bundle.
 * Load success sets the wrapper's loaded flag and then tells its listener, and failure also tells
 * the listener; the other callbacks only log.
 */
package app.ads.admob

import android.os.Bundle
import ad.logRemoteEvent
import logging.Logger2 as Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(val adWrapper: AdmobBannerAd) : AdListener() {
    override fun onAdClicked() {
        Logger.debug { "AdAdmobBanner:: onAdClicked: ${adWrapper.placement} ${adWrapper.adUnitId}" }
        val context = adWrapper.context
        val bundle = adWrapper.buildEventBundle()
        // The call is null-safe, so the event is skipped when the wrapper has no context.
        context?.logRemoteEvent("ad_click_c", bundle)
    }

    override fun onAdClosed() {
        Logger.debug { "AdAdmobBanner:: onAdClosed: ${adWrapper.placement} ${adWrapper.adUnitId}" }
        val context = adWrapper.context
        val bundle = adWrapper.buildEventBundle()
        context?.logRemoteEvent("ad_close_c", bundle)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Logger.debug { "AdAdmobBanner:: onAdFailedToLoad.LoadAdError: $loadAdError ${adWrapper.placement} ${adWrapper.adUnitId}, responseInfo: ${adWrapper.getView().responseInfo}" }
        val errorCode = loadAdError.code
        // Failure events carry only the unit id and the SDK error code, not the wrapper's usual
        // event bundle.
        val bundle = Bundle().also {
            it.putString("unit_id", adWrapper.adUnitId)
            it.putInt("errorCode", errorCode)
        }
        adWrapper.context?.logRemoteEvent("ad_load_fail_c", bundle)
        adWrapper.listener?.onAdFailedToLoad()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Logger.debug { "AdAdmobBanner:: onAdOpened: ${adWrapper.placement} ${adWrapper.adUnitId}" }
        val context = adWrapper.context
        val bundle = adWrapper.buildEventBundle()
        context?.logRemoteEvent("ad_impression_c", bundle)
    }

    override fun onAdLoaded() {
        Logger.debug { "AdAdmobBanner:: onAdLoaded: ${adWrapper.placement} ${adWrapper.adUnitId}, responseInfo: ${adWrapper.getView().responseInfo}" }
        // The flag is set before the listener runs, so the listener already sees the wrapper as
        // loaded.
        adWrapper.loaded = true

        val context = adWrapper.context
        val bundle = adWrapper.buildEventBundle()
        context?.logRemoteEvent("ad_load_success_c", bundle)

        adWrapper.listener?.onAdLoaded(adWrapper)
    }
}
