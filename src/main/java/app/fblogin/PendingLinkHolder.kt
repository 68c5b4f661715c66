package app.fblogin

import androidx.lifecycle.MutableLiveData

object PendingLinkHolder {
    val pendingLink = MutableLiveData<String>()

    fun setPendingLink(link: String?) {
        // Null and empty links are ignored, so observers keep the previous pending link.
        if (link?.isNotEmpty() == true) {
            pendingLink.value = link
        }
    }
}
