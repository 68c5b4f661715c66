/*
 * Holds one live value that stays unset until a code is posted.
 */
package billing

import androidx.lifecycle.MutableLiveData

/** The last purchase-flow result code. */
class BillingStatus {
    val responseCode = MutableLiveData<Int>()
}
