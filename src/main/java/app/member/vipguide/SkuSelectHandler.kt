/*
 * Handles a tap on a SKU by storing it in the shared selection state first, then passing it to the
 * caller's callback.
 */
package app.member.vipguide

import androidx.compose.runtime.MutableState
import com.synerix.android.fbdownloader.member.model.VipSkuWrapBean

class SkuSelectHandler(
    val onSkuSelected: (VipSkuWrapBean) -> Unit,
    val selectedSkuState: MutableState<VipSkuWrapBean?>
) : (VipSkuWrapBean) -> Unit {
    override fun invoke(sku: VipSkuWrapBean) {
        selectedSkuState.value = sku
        onSkuSelected(sku)
    }
}
