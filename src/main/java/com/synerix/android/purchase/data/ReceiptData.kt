package com.synerix.android.purchase.data

import androidx.annotation.Keep

/** The server's answer to a receipt check or an entitlements query. */
@Keep
data class ReceiptData(val entitlements: List<EntitlementsBean>? = null)
