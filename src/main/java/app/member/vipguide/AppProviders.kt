package app.member.vipguide

import app.sku.SkuHolder
import app.state.AppState

internal object AppProviders {
    /**
     * Takes a snapshot of the SKU details when the object is first used; later changes are not
     * picked up.
     */
    val skuHolder: SkuHolder = SkuHolder(AppState.skuDetailsStore.value.skuDetailsLiveData.snapshot())
}
