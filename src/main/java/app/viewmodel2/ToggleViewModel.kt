package app.viewmodel2

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the privacy screen that its binding shows: [busy] shows the terms row, [legacyMode] the
 * clear-cache row.
 */
class ToggleViewModel : ViewModel() {
    @JvmField
    val busy = MutableLiveData<Boolean>()

    @JvmField
    val legacyMode = ObservableBoolean()
}
