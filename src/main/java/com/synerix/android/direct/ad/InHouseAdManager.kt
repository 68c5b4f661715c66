/*
 * Concrete InHouseAdHelper; its companion holds a shared reporter instance and a mutable
 * last-shown time that starts at 0.
 */
package com.synerix.android.direct.ad

internal class InHouseAdManager : InHouseAdHelper() {
    companion object {
        var lastShownTime = 0L

        @JvmField
        val reporter = InHouseAdManager()
    }
}
