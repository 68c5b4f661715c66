/*
 * Feature row whose icon is read from Compose state, so composables reading icon track it; the
 * text resource stays fixed.
 */
package com.synerix.android.fbdownloader.member.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Keep
class VipFeatureBean(icon: Int, val textResId: Int) {
    private val iconState: MutableState<Int> = mutableStateOf(icon)

    val icon: Int
        get() = iconState.value
}
