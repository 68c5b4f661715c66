/*
 * Compose local for sharing the paywall VipGuidViewModel; reading it without a provider throws.
 */
package com.synerix.android.fbdownloader.member

import androidx.compose.runtime.compositionLocalOf
import app.member.vipguide.VipGuidViewModel

val vipState = compositionLocalOf<VipGuidViewModel> {
    error("Please init first!")
}
