/*
 * Recommendation entry whose product id and selection flag each live in Compose state. A
 * composable reading either property recomposes when a setter changes that value.
 */
package com.synerix.android.fbdownloader.member.model

import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf

@Keep
class VipRecommendBean(
    productId: String,
    selected: Boolean,
) {
    private val productIdState = mutableStateOf(productId)
    private val isSelectedState = mutableStateOf(selected)

    var productId: String
        get() = productIdState.value
        set(value) {
            productIdState.value = value
        }

    /**
     * Toggling this flag from a click handler updates the UI without replacing the object.
     */
    var isSelected: Boolean
        get() = isSelectedState.value
        set(value) {
            isSelectedState.value = value
        }
}
