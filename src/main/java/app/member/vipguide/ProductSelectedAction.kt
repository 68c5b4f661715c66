package app.member.vipguide

import android.os.Bundle
import android.util.Log
import app.util.DebugConfig
import com.synerix.android.fbdownloader.member.VipGuidActivity
import com.synerix.android.fbdownloader.member.model.VipSkuWrapBean
import com.google.firebase.analytics.FirebaseAnalytics

// Product selection for [activity]: stores the chosen SKU in the ViewModel and logs a
// "new_vip_product" event with pageFrom and productId.
class ProductSelectedAction(private val activity: VipGuidActivity) : (VipSkuWrapBean) -> Unit {
  /**
   * The bean is stored first. SubscribeAction reads selectedSku from this ViewModel and does
   * nothing until one is set.
   */
  override fun invoke(bean: VipSkuWrapBean) {
    val viewModel = activity.viewModel.value
    val pageFrom = activity.pageFrom
    viewModel.selectedSku = bean
    val selectedSku = bean.sku
    val productId = selectedSku.sku
    val bundle = Bundle()
    bundle.putString("from", pageFrom)
    bundle.putString("product_id", productId)
    FirebaseAnalytics.getInstance(activity).logEvent("new_vip_product", bundle)
    if (DebugConfig.debugLoggingEnabled) {
      Log.d("Fb::", "EventAgent logEvent[new_vip_product], bundle=$bundle")
    }
  }
}
