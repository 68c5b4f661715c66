package app.member.vipguide

import androidx.lifecycle.asFlow
import app.billing.AppState

internal object AppProviders {
    /**
     * The SKU details as they load.
     */
    val skuDetailsFlow = AppState.skuDetailsStore.value.skuDetailsLiveData.asFlow()
}
