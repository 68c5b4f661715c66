package app.fblogin

import androidx.lifecycle.MutableLiveData

object PendingLinkHolder {
    @JvmField
    val pendingLink = MutableLiveData<String>()

    @JvmStatic
    fun setPendingLink(link: String?) {
        // Null and empty links are ignored, so observers keep the previous pending link. Callers are
        // off the main thread, so the value is posted.
        if (link?.isNotEmpty() == true) {
            pendingLink.postValue(link)
        }
    }
}
