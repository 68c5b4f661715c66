package purchase

import agent.AppState
import android.util.Log
import androidx.lifecycle.v_2
import com.synerix.android.purchase.data.EntitlementsBean
import snapshot.PurchaseSnapshot

internal class EntitlementLiveData(
    private val snapshot: PurchaseSnapshot,
) : v_2<List<EntitlementsBean>>() {
    /**
     * Each posted list also drives the boolean flag: a null or empty list means no entitlement,
     * anything else means one.
     */
    override fun k(value: List<EntitlementsBean>?) {
        if (AppState.debug) {
            Log.d("PurchaseAgent::", "[EntitlementLiveData]postValue -> $value")
        }
        val newValue = !value.isNullOrEmpty()
        // Prefs and the boolean LiveData are written only when the flag flips, so repeated lists
        // with the same emptiness cause no disk write or extra emit.
        if (snapshot.hasEntitlement != newValue) {
            if (AppState.debug) {
                Log.d("PurchaseAgent::", "[snapshot]save -> $newValue ")
            }
            snapshot.prefs
                .edit()
                .putBoolean("has_entitlement", newValue)
                .apply()
            snapshot.hasEntitlementLiveData.k(newValue)
        }
        // The list itself is always forwarded, even when the flag is unchanged.
        super.k(value)
    }
}
