/*
 * Posts entitlement lists while keeping the snapshot's has-entitlement flag in step: each list is
 * reduced to empty or not, and the flag is saved to preferences and reposted only when that result
 * changes.
 */
package purchase

import app.billing.AppState
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.synerix.android.purchase.data.EntitlementsBean
import snapshot.PurchaseSnapshot

internal class EntitlementLiveData(
    private val snapshot: PurchaseSnapshot,
) : MutableLiveData<List<EntitlementsBean>>() {
    override fun postValue(value: List<EntitlementsBean>?) {
        if (AppState.debug) {
            Log.d("PurchaseAgent::", "[EntitlementLiveData]postValue -> $value")
        }
        // Null and empty both count as no entitlement.
        val newValue = !value.isNullOrEmpty()
        if (snapshot.hasEntitlement != newValue) {
            if (AppState.debug) {
                Log.d("PurchaseAgent::", "[snapshot]save -> $newValue ")
            }
            snapshot.prefs
                .edit()
                .putBoolean("has_entitlement", newValue)
                .apply()
            snapshot.hasEntitlementLiveData.postValue(newValue)
        }
        super.postValue(value)
    }
}
