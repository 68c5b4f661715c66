/*
 * Holds the given prefs and one LiveData of the entitlement to report.
 */
package com.synerix.android.purchase.billing.issue

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.synerix.android.purchase.data.EntitlementsBean

/**
 * Reports an entitlement with a payment issue (or its recovery). `purchase_issues` remembers the
 * issue last shown: 1 grace period, 2 account hold.
 */
class PaymentIssueManager(val prefs: SharedPreferences) {
    /**
     * Starts with no value; observers are first called once an entitlement is set or posted.
     */
    val issueLiveData = MutableLiveData<EntitlementsBean>()
}
