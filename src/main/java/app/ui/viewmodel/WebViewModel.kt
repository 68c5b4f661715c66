package app.ui.viewmodel

import androidx.lifecycle.l0_2
import androidx.lifecycle.v_2

class WebViewModel : l0_2() {
    /**
     * Public and created without an initial value, so readers may see none yet.
     */
    val _messageData = v_2<String>()
}
