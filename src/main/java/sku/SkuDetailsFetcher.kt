/*
 * Queries billing for the same skus twice, as subscriptions and then as in-app products, and calls
 * the callback once with both lists joined, subscriptions first.
 */
package sku

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Looks up the Play details of some skus, subscriptions and in-app products alike, and hands
 * the ones found to the callback in one list.
 */
class SkuDetailsFetcher(
    private val billingClient: BillingClient,
    private val skus: Set<String>,
    private val callback: SkuDetailsCallback,
) {
    interface SkuDetailsCallback {
        fun onSkuDetails(list: List<SkuDetails>)
    }

    fun fetch() {
        // The in-app query starts only from inside the subscription result, so the two never
        // overlap.
        query(BillingClient.SkuType.SUBS) { subs ->
            query(BillingClient.SkuType.INAPP) { inapp ->
                callback.onSkuDetails(subs + inapp)
            }
        }
    }

    private fun query(type: String, onResult: (List<SkuDetails>) -> Unit) {
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus.toList()).build()
        // A non-OK response or a null list both become empty, so a failing type still lets the
        // other's results through.
        billingClient.querySkuDetailsAsync(params) { result, list ->
            onResult(if (result.responseCode == BillingClient.BillingResponseCode.OK) list.orEmpty() else emptyList())
        }
    }
}
