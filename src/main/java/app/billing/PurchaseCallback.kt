/*
 * Implemented by the paywall. purchases may be null, productId may be null on success, and
 * isRestore flags a restored purchase.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** What the purchase module tells the current paywall: every purchase update, and each success. */
interface PurchaseCallback {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)

    fun onPurchaseSucceed(productId: String?, isRestore: Boolean)
}
