/*
 * Registers permanent observers on the purchases and entitlement LiveData at construction, and
 * tryRestorePurchase asks the billing repository to restore only when both flags are set and no
 * restore has happened yet.
 */
package purchase

import app.billing.AppState
import android.util.Log

internal class RestorePurchaseHelper {

    var hasEntitlements = false
    var hasPurchases = false
    var skipRestore = false

    init {
        AppState.purchases.observeForever(PurchasesObserver(this))
        AppState.entitlementRepository.value
            .entitlementLiveData.observeForever(EntitlementObserver(this))
    }

    fun tryRestorePurchase() {
        if (hasEntitlements && hasPurchases && !skipRestore) {
            if (AppState.debug) {
                Log.w("PurchaseAgent::", "RestorePurchaseHelper: restorePurchase")
            }
            AppState.billingRepository?.restorePurchases()
            // Set even when no billing repository exists, so later calls never retry.
            skipRestore = true
        } else {
            if (AppState.debug) {
                Log.w(
                    "PurchaseAgent::",
                    "RestorePurchaseHelper: hasGetEntitlements=$hasEntitlements," +
                            " hasGetPurchases=$hasPurchases," +
                            " skipRestore=$skipRestore, return"
                )
            }
        }
    }
}
