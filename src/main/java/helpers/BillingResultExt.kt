package helpers

import com.android.billingclient.api.BillingResult

/** A billing result as a log prefix. */
fun BillingResult.describe(): String = "[$responseCode]$debugMessage "
