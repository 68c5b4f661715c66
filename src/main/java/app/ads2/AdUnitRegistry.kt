/*
 * Supplies a fixed, lazily built map from placement id to ad entity info, covering app-open,
 * native and interstitial units, and returns the same map instance on every call.
 */
package app.ads2

import adunit.AdUnitProvider
import app.ads3.AdEntityInfo
import app.ads3.AdFormat

class AdUnitRegistry: AdUnitProvider() {
    private val units by lazy {
        mapOf(
            "YOUR_APP_OPEN_PLACEMENT_ID" to AdEntityInfo("YOUR_APP_OPEN_PLACEMENT_ID", AdFormat.AppOpen),
            "YOUR_NATIVE_PLACEMENT_ID" to AdEntityInfo("YOUR_NATIVE_PLACEMENT_ID", AdFormat.Native),
            "YOUR_INTERSTITIAL_PLACEMENT_ID" to AdEntityInfo("YOUR_INTERSTITIAL_PLACEMENT_ID", AdFormat.Interstitial),
        )
    }

    fun getAdUnits(): Map<String, AdEntityInfo> = units
}
