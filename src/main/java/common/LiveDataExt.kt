/*
 * Lets any thread update LiveData; off the main thread, postValue keeps only the latest pending
 * value.
 */
package common

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value at once when called on the main thread, else posts it to the main thread.
 */
fun <T> MutableLiveData<T>.postOrSet(value: T) {
    if (Looper.myLooper() === Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
