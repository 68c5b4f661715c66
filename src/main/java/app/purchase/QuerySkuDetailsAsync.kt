/*
 * Fetches the product list for this app id and the "android" platform with execute() and waits for
 * its response. It keeps products that have a non-empty product_id and whose package name matches
 * the configured one, then asks the billing client for SkuDetails of those ids. The details are
 * posted to the repository's skuDetailsLiveData. A failed response or a null body does nothing,
 * and exceptions are logged only in debug builds.
 */
package app.purchase

import android.util.Log
import app.billing.AppState
import com.android.billingclient.api.SkuDetails
import com.synerix.android.purchase.billing.BillingRepository
import sku.SkuDetailsFetcher

suspend fun BillingRepository.querySkuDetailsAsync() {
    try {
        val networkResult = AppState.purchaseApi.value.fetchProducts(
            AppState.configSettings.appId,
            "android"
        ).execute()
        if (networkResult.isSuccessful) {
            networkResult.body()?.let {
                it.products?.filter { product ->
                    !product.product_id.isNullOrEmpty() && product.app_package_name == AppState.configSettings.packageName
                }?.let { products ->
                    val fetcher = SkuDetailsFetcher(
                        billingClient,
                        products.map { product -> product.product_id.orEmpty() }.toSet(),
                        object : SkuDetailsFetcher.SkuDetailsCallback {
                            override fun onSkuDetails(list: List<SkuDetails>) {
                                AppState.repository.value.skuDetailsLiveData.postValue(list)
                            }
                        }
                    )
                    fetcher.fetch()
                }
            }

        }
    } catch (e: Exception) {
        if (AppState.isDebug) {
            Log.e("PurchaseAgent::", "BillingRepository.querySkuDetailsAsync: ", e)
        }
    }

}
