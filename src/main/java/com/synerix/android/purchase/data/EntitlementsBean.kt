/*
 * A parsed server entitlement whose properties keep the server's field names; the derived flags
 * read only is_active, payment_state and expires_date_ms.
 */
package com.synerix.android.purchase.data

import androidx.annotation.Keep

/**
 * One entitlement as the purchase server reports it. is_active: the server grants it now;
 * payment_state: Play's payment state (0 pending, 1 received).
 */
@Keep
data class EntitlementsBean(
    val entitlement_id: String? = null,
    val product_identifier: String? = null,
    val expires_date_ms: Long = 0L,
    val payment_state: Int = 0,
    val is_active: Boolean = false,
) {
    /**
     * Depends on is_active alone, so is_active true with payment_state 0 is both valid and in
     * grace at the same time.
     */
    val isValid: Boolean
        get() = is_active

    /** Still granted while a renewal payment is pending. */
    val isInGracePeriod: Boolean
        get() = is_active && payment_state == 0

    /** No longer granted because a renewal payment is pending. */
    val isAccountHold: Boolean
        get() = !is_active && payment_state == 0 && expires_date_ms > 0L
}
