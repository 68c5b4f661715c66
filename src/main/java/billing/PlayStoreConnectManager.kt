/*
 * Holds one live value that stays unset until a setup code is posted.
 */
package billing

import androidx.lifecycle.MutableLiveData

/** The result code of the last billing service setup. */
class PlayStoreConnectManager {
    val connectionState = MutableLiveData<Int>()
}
