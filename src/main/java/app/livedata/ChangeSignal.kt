package app.livedata

import androidx.lifecycle.MutableLiveData
import app.service.ServiceLocator

/**
 * Turns a pending flag into a single true emission on readyLiveData.
 */
class ChangeSignal {

    val readyLiveData = MutableLiveData(false)

    var pending = false

    init {
        ServiceLocator.store?.onSessionStart()
    }

    // Emits true once when a change is pending, then clears the flag.
    @Synchronized
    fun flushPending() {
        // The flag is read before start() so only changes pending at entry are emitted.
        val shouldEmit = pending
        ServiceLocator.store?.onSessionStart()
        if (shouldEmit) {
            pending = false
            readyLiveData.postValue(true)
        }
    }

}
