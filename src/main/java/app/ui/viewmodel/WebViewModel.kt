package app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class WebViewModel : ViewModel() {
    /**
     * Public and created without an initial value, so readers may see none yet.
     */
    val _messageData = MutableLiveData<String>()
}
