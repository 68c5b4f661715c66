/*
 * Holds an observable error code that starts at -2000 until a new value is set.
 */
package app.purchase

import androidx.lifecycle.MutableLiveData

class ErrorCodeHolder {
    val errorCode = MutableLiveData<Int>(-2000)
}
