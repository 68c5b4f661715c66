/*
 * Holds two live values with no initial value, so observers get nothing until a screen sets them.
 */
package app.ui.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the storage permission screen: whether the permissions are granted, and whether the
 * welcome content is hidden (bound to the views' visibility by WelcomeBinding).
 */
class WelcomeViewModel : ViewModel() {
    @JvmField
    val permissionGranted = MutableLiveData<Boolean>()

    @JvmField
    val contentHidden = MutableLiveData<Boolean>()
}
