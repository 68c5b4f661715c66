/*
 * Fetches entitlements and publishes them: loadEntitlement posts a cached result first, then a
 * fresh fetch when it differs. updateEntitlements is also fed by receipt checks. It reports
 * payment issues, stores the full list, and posts only valid items to entitlementLiveData, either
 * replacing or appending. It also requests consumption of some invalid in-app purchases.
 */
package purchase

import app.billing.AppState
import android.util.Log
import da.PurchaseApi as EntitlementApi
import da.loadEntitlements
import com.synerix.android.purchase.data.EntitlementsBean
import log.PurchaseLog
import snapshot.PurchaseSnapshot
import java.util.concurrent.CopyOnWriteArrayList

internal class EntitlementRepository(val api: EntitlementApi, snapshot: PurchaseSnapshot) {

    /**
     * Every entitlement from the last update, valid or not; compared against the previous state
     * for payment-issue recovery.
     */
    private val entitlements = CopyOnWriteArrayList<EntitlementsBean>()

    val entitlementLiveData = EntitlementLiveData(snapshot)

    @Volatile
    private var cacheLoaded = false

    suspend fun loadEntitlement() {
        val cacheData = if (cacheLoaded) {
            null
        } else {
            // 加载本地缓存的权益
            runCatching {
                api.loadEntitlements(true)
            }.getOrNull().also {
                cacheLoaded = it != null
            }
        }
        val cacheList = cacheData?.entitlements
        // 立即响应授权状态
        if (!cacheList.isNullOrEmpty()) {
            updateEntitlements(
                list = cacheList,
                responseCacheData = true,
                append = false
            )
        }
        // 在后台请求更新的权益
        try {
            val cachedData = api.loadEntitlements(false)
            val freshList = cachedData?.entitlements
            // An empty cache always posts the fresh result, even an empty one; a non-empty cache
            // is replaced only when the fresh list differs, with null becoming empty.
            if (cacheList.isNullOrEmpty() || freshList != cacheList) {
                updateEntitlements(
                    list = freshList ?: emptyList(),
                    responseCacheData = false,
                    append = false
                )
            } else {
                if (AppState.debug) {
                    Log.d(
                        "PurchaseAgent::",
                        "EntitlementRepository.loadEntitlement: freshList == cacheList, ignore"
                    )
                }
            }
        } catch (e: Throwable) {
            if (AppState.debug) {
                Log.e("PurchaseAgent::", e.message, e)
            }
        }
    }

    fun updateEntitlements(
        list: List<EntitlementsBean>,
        responseCacheData: Boolean,
        append: Boolean,
    ) {
        // Payment-issue checks run only for server data, not cache, so cached hold or grace flags
        // are never reported.
        if (!responseCacheData) {
            val paymentIssueManager = AppState.paymentIssueManager.value
            // 这里需要通知支付问题场景
            val invalidItem = list.firstOrNull {
                if (it.isAccountHold) {
                    paymentIssueManager.prefs.getInt("purchase_issues", 0) != 2
                } else it.isInGracePeriod && paymentIssueManager.prefs.getInt("purchase_issues", 0) != 1
            }
            if (invalidItem != null) {
                paymentIssueManager.issueLiveData.postValue(invalidItem)
            } else {
                // Counted over the previous list, before it is replaced below, so this must run
                // first.
                val validCount = entitlements.count {
                    it.isInGracePeriod || it.isAccountHold
                }
                val invalidCount = list.count {
                    it.isInGracePeriod || it.isAccountHold
                }
                if (list.any { it.isValid } && invalidCount == 0 && validCount > 0) {
                    // 有有效的，也没有无效的，但之前有过无效记录，这次是触发权益被支付问题恢复
                    // 这里也要通知支付问题场景
                    list.firstOrNull {
                        it.isValid
                    }?.let {
                        paymentIssueManager.issueLiveData.postValue(it)
                    }
                }
            }
        }

        // The stored list keeps invalid items too; only the LiveData is filtered to valid ones.
        if (entitlements != list) {
            entitlements.clear()
            entitlements.addAll(list)
        }
        val validList = list.filter { it.isValid }
        entitlementLiveData.run {
            if (append) {
                if (validList.isEmpty()) {
                    if (AppState.debug) {
                        Log.d("PurchaseAgent::", "notifyIfChanged[Valid][append]: [], return")
                    }
                } else {
                    // Append mode adds to the list currently held, e.g. current [A] plus valid [B]
                    // posts [A, B]; with no current list a new one is started.
                    val curList = value as? MutableList<EntitlementsBean> ?: ArrayList()
                    curList.addAll(validList)
                    postValue(curList)
                    if (AppState.debug) {
                        Log.d("PurchaseAgent::", "notifyIfChanged[Valid][append]: $curList")
                    }
                }
            } else {
                // Skips posting when the valid list equals a non-empty current value; an empty
                // result is always posted so observers see the loss.
                if (!value.isNullOrEmpty() && validList == value) {
                    if (AppState.debug) {
                        Log.d("PurchaseAgent::", "notifyIfChanged[Valid]: no new list")
                    }
                } else {
                    postValue(validList)
                    if (AppState.debug) {
                        Log.d("PurchaseAgent::", "notifyIfChanged[Valid]: $validList")
                    }
                }
            }
        }
        // 处理消费型商品退款问题
        list.filter {
            !it.isValid
        }.forEach {
            val details =
                AppState.skuDetailsStore.value.skuDetailsLiveData.value?.find { details ->
                    details.sku == it.product_identifier
                }
            // Only invalid items with payment_state 1 whose SKU details are of type inapp are sent
            // for consumption, matched to a purchase by its first SKU.
            if (details != null && details.type == "inapp" && it.payment_state == 1) {
                if (AppState.debug) {
                    Log.d(
                        "PurchaseAgent::",
                        "EntitlementRepository.consumeRefundInAppPurchase: ${details.sku}"
                    )
                }
                val purchase =
                    AppState.purchases.value?.find { purchase ->
                        purchase.skus.getOrNull(0) == details.sku
                    }
                if (purchase != null) {
                    AppState.billingRepository?.handleConsumablePurchasesAsync(listOf(purchase))
                } else {
                    PurchaseLog.log("No purchase to consume")
                }
            }
        }
    }
}
