/*
 * Reports purchase outcomes to Firebase Analytics, tagged with the page the listener was made for.
 * A non-OK purchase update logs a failure event with the page and the productId field. A new
 * purchase logs a success event with the id passed in, while a restore logs a restore event with
 * no parameters. Each event also writes a debug log when DebugConfig.isDebug is set.
 */
package app.util3

import android.util.Log
import androidx.core.os.bundleOf
import app.billing.PurchaseCallback
import app.util.DebugConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.synerix.android.fbdownloader.App
import com.google.firebase.analytics.FirebaseAnalytics

class PurchaseListener(val page: String) : PurchaseCallback {
    /**
     * Read only when reporting failures; success events use the product id passed to
     * onPurchaseSucceed instead.
     */
    var productId = ""

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val bundle = bundleOf("from" to page,
                "product_id" to productId)
            FirebaseAnalytics.getInstance(App.instance!!).logEvent("new_vip_subscribe_failed", bundle)
            val msg = "EventAgent logEvent[new_vip_subscribe_failed], bundle=$bundle"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", msg)
            }
        }
    }

    override fun onPurchaseSucceed(productId: String?, isRestore: Boolean) {
        if (!isRestore) {
            val bundle = bundleOf("from" to page,
                "product_id" to productId)
            FirebaseAnalytics.getInstance(App.instance!!).logEvent("new_vip_subscribe_succeed", bundle)
            val msg = "EventAgent logEvent[new_vip_subscribe_succeed], bundle=$bundle"
            if (DebugConfig.isDebug) {
                Log.d("Fb::", msg)
            }
        } else {
            FirebaseAnalytics.getInstance(App.instance!!).logEvent("new_vip_restore_success", null)
            if (DebugConfig.isDebug) {
                Log.d("Fb::", "EventAgent logEvent[new_vip_restore_success], bundle=null")
            }
        }
    }
}
