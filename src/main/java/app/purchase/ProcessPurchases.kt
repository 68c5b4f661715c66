/*
 * Starts one SkuDetailsFetcher per purchase for that purchase's first SKU. Each fetcher reports to
 * a SkuDetailsRestoreCallback that also gets the current purchase repository, the billing
 * repository and the isNewPurchase flag. A failure on one purchase is printed and skipped, so
 * later purchases still run; an empty SKU list makes skus.get(0) throw and lands there too.
 * Logging happens only when AppState.isDebug is true.
 */
package app.purchase

import android.util.Log
import app.billing.AppState
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase.billing.BillingRepository
import purchase.SkuDetailsRestoreCallback
import sku.SkuDetailsFetcher

suspend fun processPurchases(
    validPurchases: List<Purchase>,
    billingRepository: BillingRepository,
    isNewPurchase: Boolean = false
) {
    @Suppress("UNUSED_EXPRESSION")
    "processPurchases validPurchases=$validPurchases".apply {
        if (AppState.isDebug) Log.d("PurchaseAgent::", this)
    }
    for (purchase in validPurchases) {
        try {
            @Suppress("UNUSED_EXPRESSION")
            "processPurchases , ${purchase.skus.getOrNull(0)} isAcknowledged = ${purchase.isAcknowledged}".apply {
                if (AppState.isDebug) Log.d("PurchaseAgent::", this)
            }

            val purchaseRepository = AppState.purchaseRepository.value

            val skuDetailsFetcher = SkuDetailsFetcher(
                billingRepository.billingClient, setOf(purchase.skus.get(0)),
                SkuDetailsRestoreCallback(
                    purchaseRepository,
                    billingRepository,
                    purchase,
                    isNewPurchase
                )
            )
            skuDetailsFetcher.fetch()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
