/*
 * Two observers feed the same RestorePurchaseHelper: each sets its own flag and calls
 * tryRestorePurchase, so the helper is retried on every report from either side.
 */
package purchase

import androidx.lifecycle.Observer
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase.data.EntitlementsBean

/** The Play purchases have been reported: restore may run. */
internal class PurchasesObserver(private val helper: RestorePurchaseHelper) : Observer<ArrayList<Purchase>> {
    override fun onChanged(value: ArrayList<Purchase>) {
        // The flag is set even for an empty list: a report counts, not its contents.
        helper.hasPurchases = true
        helper.tryRestorePurchase()
    }
}

/** The server's entitlements have been reported: restore may run. */
internal class EntitlementObserver(private val helper: RestorePurchaseHelper) : Observer<List<EntitlementsBean>> {
    override fun onChanged(value: List<EntitlementsBean>) {
        helper.hasEntitlements = true
        helper.tryRestorePurchase()
    }
}
