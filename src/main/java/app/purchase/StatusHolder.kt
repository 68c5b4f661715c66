/*
 * Holds an observable status integer that starts with no value set.
 */
package app.purchase

import androidx.lifecycle.MutableLiveData

class StatusHolder {
    val status = MutableLiveData<Int>()
}
