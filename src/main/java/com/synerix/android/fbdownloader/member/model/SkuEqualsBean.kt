/*
 * Immutable data holder pairing an integer with placeholder text; equality compares both fields.
 */
package com.synerix.android.fbdownloader.member.model

import androidx.annotation.Keep

@Keep
data class SkuEqualsBean(val preValueInt: Int, val placeholderContent: String)
