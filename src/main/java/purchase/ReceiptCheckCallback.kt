/*
 * Handles the server's answer to a receipt check: a successful response acknowledges the purchase
 * and, if any returned entitlement is valid, reports success to the app callback; every response,
 * success or not, feeds its entitlements to the repository in append mode.
 */
package purchase

import app.billing.AppState
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.billing.BillingRepository
import com.synerix.android.purchase.data.ReceiptData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ReceiptCheckCallback(
    private val purchase: Purchase,
    private val skuDetails: SkuDetails,
    private val billingRepository: BillingRepository,
    private val repository: EntitlementRepository,
    private val restore: Boolean,
) : Callback<ReceiptData> {
    /**
     * A transport failure only logs; entitlements and the purchase are left untouched.
     */
    override fun onFailure(call: Call<ReceiptData>, t: Throwable) {
        if (AppState.debug) {
            Log.e("PurchaseAgent::", "checkReceipts error", t)
        }
    }

    override fun onResponse(call: Call<ReceiptData>, response: Response<ReceiptData>) {
        val bean = response.body()
        if (response.isSuccessful) {
            billingRepository.acknowledgePurchase(purchase)
            val firstOrNull = bean?.entitlements?.firstOrNull { it.isValid }
            if (firstOrNull != null) {
                AppState.purchaseCallback?.onPurchaseSucceed(skuDetails.sku, restore)
                if (AppState.debug) {
                    Log.d("PurchaseAgent::", "checkReceipts isSuccessful, restore=$restore")
                }
            }
        }
        if (AppState.debug) {
            Log.d("PurchaseAgent::", "checkReceipts onResponse:$bean")
        }
        // A missing body or entitlement list becomes an empty list, so only valid entries are
        // appended and an empty one posts nothing.
        repository.updateEntitlements(
            bean?.entitlements?.toMutableList() ?: ArrayList(),
            false,
            true,
        )
    }
}
