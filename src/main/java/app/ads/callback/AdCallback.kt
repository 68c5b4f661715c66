/*
 * Declares one callback that reports an ad's result and returns a Boolean.
 */
package app.ads.callback

import app.ads3.AdFormat

/**
 * 广告事件回调
 */
interface AdCallback {

    fun onResult(
        adId: String,
        adType: AdFormat,
        name: String,
        success: Boolean
    ): Boolean
}
