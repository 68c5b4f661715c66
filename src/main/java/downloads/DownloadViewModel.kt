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

    val nameObservable = ObservableField<String>()
    val checkedObservable = ObservableField(false)
    val visibleObservable = ObservableField(false)
}
