/*
 * Replaces the global MobileAds request configuration with a fresh one whose only setting is the
 * given test device ids.
 */
package app.init

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object TestDeviceIdsSetter: Function1<List<String>, Unit> {
    override fun invoke(deviceIds: List<String>) {
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(deviceIds).build()
        )
    }
}
