package downloads

import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.billing.AppState

/**
 * Holds the enabled flag, plus name, checked and visible observables, for data binding.
 */
class DownloadViewModel : ViewModel() {
    val enabledLiveData = MutableLiveData(false)

    val enabledMediator = MediatorLiveData<Boolean>()

    init {
        enabledMediator.addSource(enabledLiveData) {
            // true only when flagData.value is exactly false and enabledLiveData is false. It is
            // recomputed only when enabledLiveData changes.
            enabledMediator.postValue(AppState.cacheStore.flagData.value == false && !it)
        }
    }

    @JvmField val titleObservable = ObservableField<String>()
    @JvmField val statusObservable = ObservableField(false)
    @JvmField val visibleObservable = MutableLiveData(false)
    @JvmField val enabledObservable = ObservableField(false)

    // The screen's names for the bound values: edit mode, "N selected", empty list, select-all hint.
    val isEditMode get() = visibleObservable
    val selectedText get() = titleObservable
    val isListEmpty get() = enabledObservable
    val showSelectAll get() = statusObservable
}
