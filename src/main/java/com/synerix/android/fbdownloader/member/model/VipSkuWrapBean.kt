/*
 * Wraps a billing SkuDetails with its display options for the paywall. Each value sits in its own
 * MutableState, so composables recompose only when a property they read changes. The constructor
 * arguments seed the states. Afterwards sku is read-only, while the other four properties can be
 * changed through setters.
 */
package com.synerix.android.fbdownloader.member.model

import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf
import com.android.billingclient.api.SkuDetails

@Keep
class VipSkuWrapBean(
    sku: SkuDetails,
    isSelected: Boolean,
    equalsValue: SkuEqualsBean? = null,
    showTypeValue: Boolean = false,
    fakeOriginPrice: String? = null
) {

    /**
     * No setter exists, so the wrapped SkuDetails keeps the value it was constructed with.
     */
    private val skuState = mutableStateOf(sku)
    private val isSelectedState = mutableStateOf(isSelected)
    private val equalsValueState = mutableStateOf(equalsValue)
    private val showTypeValueState = mutableStateOf(showTypeValue)
    private val fakeOriginPriceState = mutableStateOf(fakeOriginPrice)

    val sku: SkuDetails
        get() = skuState.value

    var isSelected: Boolean
        get() = isSelectedState.value
        set(value) {
            // With the default structural equality policy, assigning true when the value is
            // already true triggers no recomposition.
            isSelectedState.value = value
        }

    var equalsValue: SkuEqualsBean?
        get() = equalsValueState.value
        set(value) {
            // Because SkuEqualsBean is a data class, assigning an equal copy such as
            // SkuEqualsBean(3, "x") over SkuEqualsBean(3, "x") counts as no change.
            equalsValueState.value = value
        }

    var showTypeValue: Boolean
        get() = showTypeValueState.value
        set(value) {
            showTypeValueState.value = value
        }

    var fakeOriginPrice: String?
        get() = fakeOriginPriceState.value
        set(value) {
            fakeOriginPriceState.value = value
        }
}
