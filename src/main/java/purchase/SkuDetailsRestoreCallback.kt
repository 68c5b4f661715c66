/*
 * Once SKU details arrive for a purchase, builds a JSON receipt-check body from the purchase
 * token, its first SKU and the first detail's price and currency, posts it through the
 * repository's API and hands the reply to ReceiptCheckCallback.
 */
package purchase

import ads.AdEventListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.billing.BillingRepository
import org.json.JSONObject
import sku.SkuDetailsFetcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class SkuDetailsRestoreCallback(
    private val repository: EntitlementRepository,
    private val billingRepository: BillingRepository,
    private val purchase: Purchase,
    private val restore: Boolean,
) :
    SkuDetailsFetcher.SkuDetailsCallback {
    override fun onSkuDetails(list: List<SkuDetails>) {
        // An empty details list ends here and no receipt is sent.
        val skuDetails = list.getOrNull(0) ?: return
        AdEventListener.time = 0L
        AdEventListener.name = ""
        val params = JSONObject()
        params.put("fetch_token", purchase.purchaseToken)
        params.put("is_restore", restore)
        params.put("product_id", purchase.skus.getOrNull(0))
        // Price stays in micros as reported by SkuDetails, e.g. 990000 for 0.99.
        params.put("price", skuDetails.priceAmountMicros)
        params.put("currency", skuDetails.priceCurrencyCode)
        params.put("product_type", skuDetails.type)
        params.put("payment_mode", -1)
        repository.api.checkReceipt(
            params.toString().toRequestBody(
                "application/json; charset=utf-8".toMediaType()
            )
        )
            .enqueue(
                ReceiptCheckCallback(purchase, skuDetails, billingRepository, repository, restore)
            )
    }
}
