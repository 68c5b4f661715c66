/*
 * Both flags are read from the store once, when the view model is created, so a later change to
 * the store is not seen.
 */
package app.viewmodel2

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.service.ServiceLocator

/**
 * State of the privacy screen that its binding shows: [busy] shows the terms row (the store names a
 * terms page), [legacyMode] the clear-cache row (the store has a cache to clear).
 */
class ToggleViewModel : ViewModel() {
    @JvmField
    val busy = MutableLiveData(!ServiceLocator.store?.termsOfUseUrl().isNullOrEmpty())

    @JvmField
    val legacyMode = ObservableBoolean(ServiceLocator.store?.cacheFile() != null)
}
