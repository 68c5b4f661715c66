/*
 * Given ids, sets a new global SDK request configuration whose test devices are exactly those ids.
 */
package com.synerix.android.admob

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object TestDeviceIdInitializer : (List<String>) -> Unit {

    override fun invoke(ids: List<String>) {
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(ids).build())
    }
}
