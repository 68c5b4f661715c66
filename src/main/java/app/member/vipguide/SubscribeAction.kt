package app.member.vipguide

import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.BillingFlowParams
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.DebugConfig
import app.billing.AppState

// Subscribe click for [activity]: logs a "new_vip_subscribe" event with pageFrom and productId,
// then launches the Play Billing purchase flow for the selected SKU.
class SubscribeAction(private val activity: VipGuidActivity) : () -> Unit {
  /**
   * Play Billing's purchase screen opens for the selected SKU, under the purchase user id.
   */
  override fun invoke() {
    // With no selected SKU, nothing is logged and no purchase starts.
    val selectedSku = activity.viewModel.value.selectedSku ?: return
    val productId = selectedSku.sku.sku
    // This is set before any billing call, so purchaseListener already holds this id whatever the
    // outcome of the flow.
    activity.purchaseListener.productId = productId
    val pageFrom = activity.pageFrom
    val bundle = Bundle()
    bundle.putString("from", pageFrom)
    bundle.putString("product_id", productId)
    // The event is logged before the billing repository is checked, so it is recorded even when
    // the flow ends at the next null check.
    FirebaseAnalytics.getInstance(activity).logEvent("new_vip_subscribe", bundle)
    if (DebugConfig.debugLoggingEnabled) {
      Log.d("Fb::", "EventAgent logEvent[new_vip_subscribe], bundle=$bundle")
    }

    AppState.logger.errorCode.postValue(-2000)
    // A null billing repository ends the click silently, after the analytics event.
    val repo = AppState.billingRepository ?: return
    val uid = AppState.userIdManager
    val userId = uid.getUserId()
    val skuDetails = selectedSku.sku
    val params = BillingFlowParams.newBuilder()
      .setSkuDetails(skuDetails)
      .setObfuscatedAccountId(userId)
      .setObfuscatedProfileId(userId)
      .build()
    // The outcome, a failure to start included, comes to BillingRepository.onPurchasesUpdated.
    repo.billingClient.launchBillingFlow(activity, params)
  }
}
