/*
 * Holds one title with no initial value, so nothing shows until it is set.
 */
package app.viewmodel3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the web page screen: the title its binding shows.
 */
class WebViewModel : ViewModel() {
    @JvmField
    val title = MutableLiveData<String>()
}
