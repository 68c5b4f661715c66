/*
 * Holds the SKU details list, starting empty rather than null.
 */
package purchase

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.SkuDetails

internal class SkuDetailsStore {
    val skuDetailsLiveData = MutableLiveData<List<SkuDetails>>(ArrayList())
}
