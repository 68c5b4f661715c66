package app.purchase

import android.util.Log
import app.billing.AppState
import com.android.billingclient.api.Purchase
import com.synerix.android.purchase.billing.BillingRepository
import org.json.JSONObject
import t5.AccountAlias
import t5.UserAliasCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun BillingRepository.queryPurchasesAsync(onResponse: ((ArrayList<Purchase>) -> Unit)? = null) {
    @Suppress("UNUSED_EXPRESSION")
    "queryPurchasesAsync called".apply {
        if (AppState.isDebug) {
            Log.d("PurchaseAgent::", this)
        }

    }
    billingClient.queryPurchasesAsync("inapp") { _, purchases ->
        val list = ArrayList(purchases)
        if (list.isNotEmpty()) run purchase@{
            val singlePurchase = list.getOrNull(0) ?: return@purchase
            val oldAlias = JSONObject(singlePurchase.originalJson).run {
                val accountId = optString("obfuscatedAccountId")
                val flow = optString("obfuscatedProfileId")
                if (accountId != null || flow != null) AccountAlias(accountId) else null
            }?.alias

            if (oldAlias?.isNotEmpty() == true) {
                val userIdManager = AppState.userIdManager
                // Sends the alias only when it differs from the current user id, as JSON
                // {"user_id": alias}; the result goes to UserAliasCallback. A matching id is only
                // logged in debug builds.
                if (oldAlias != userIdManager.getUserId() && oldAlias.isNotEmpty()) {
                    @Suppress("UNUSED_EXPRESSION")
                    "[user]alias to -> $oldAlias".apply {
                        if (AppState.isDebug) {
                            Log.d("PurchaseAgent::", this)
                        }
                    }

                    userIdManager.api.aliasUser(JSONObject().apply {
                        put("user_id", oldAlias)
                    }.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                        .enqueue(UserAliasCallback(oldAlias))

                } else {
                    if (AppState.isDebug) {
                        Log.d(
                            "PurchaseAgent::",
                            "[user]bindUserAccount ignore($oldAlias).Already bind or empty"
                        )
                    }
                }
            }
        }

        onResponse?.invoke(list)
        acknowledgePurchases(list)
        //store purchaseData
        AppState.purchasesLiveData.postValue(list)
    }
}
