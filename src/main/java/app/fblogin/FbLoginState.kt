/*
 * Tracks whether a user is logged in, judged by a c_user cookie for the mobile site, and exposes
 * it as LiveData on one lazily created shared instance. refreshLoginState re-reads the cookie and
 * posts any change. On a logged-out to logged-in transition it also posts loginSuccess and logs an
 * analytics event.
 */
package app.fblogin

import android.util.Log
import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import app.util.DebugConfig
import com.synerix.android.fbdownloader.App
import com.google.firebase.analytics.FirebaseAnalytics

class FbLoginState {

    /**
     * Seeded from the cookie at construction, so observers get a value before any refresh runs.
     */
    val loggedIn: MutableLiveData<Boolean> = MutableLiveData(hasCookieUser())
    val loginSuccess: MutableLiveData<Boolean> = MutableLiveData(false)

    val isLoggedIn
        get() = loggedIn.value ?: false

    @Synchronized
    fun refreshLoginState() {
        val prevLoggedIn = isLoggedIn
        val newLoggedIn = hasCookieUser()
        // Called from the WebView's request thread as well: the values are posted to the main thread.
        if (loggedIn.value != newLoggedIn) {
            loggedIn.postValue(newLoggedIn)
        }
        // loginSuccess is never reset here, so once posted it stays true.
        if (newLoggedIn && !prevLoggedIn) {
            loginSuccess.postValue(true)
            App.instance?.let {
                FirebaseAnalytics.getInstance(it).logEvent("fb_login_succ", null)
                if (DebugConfig.enabled) {
                    Log.d("Fb::", "EventAgent logEvent[fb_login_succ], bundle=null")
                }
            }
        }
    }

    companion object {
        private val lazyInstance = lazy {
            FbLoginState()
        }

        @JvmStatic
        val instance by lazyInstance

        /**
         * 是否有用户登录
         */
        @JvmStatic
        fun hasCookieUser(): Boolean {
            val cookies = try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.getCookie("https://m.facebook.com/")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // A null cookie string and a thrown exception both count as logged out.
            return cookies != null && cookies.contains("c_user")
        }
    }

}
