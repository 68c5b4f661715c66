/*
 * Reads the paid flag from the given preferences, false when absent, and exposes one LiveData
 * under three names.
 */
package snapshot

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

/**
 * The paid flag as stored (`has_entitlement` in purchase_preferences) and as observed.
 */
class PurchaseSnapshot(val prefs: SharedPreferences) {
    val hasEntitlement: Boolean
        get() = prefs.getBoolean("has_entitlement", false)

    /**
     * The starting value is read once, when the snapshot is built.
     */
    val hasEntitlementLiveData = MutableLiveData(hasEntitlement)

    val flagData: MutableLiveData<Boolean>
        get() = hasEntitlementLiveData

    val isVip: MutableLiveData<Boolean>
        get() = hasEntitlementLiveData
}
